package evvirel.commons.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base AppCompat activity of the framework; its support LoaderManager runs the framework's
 * loaders.
 */
public class GenericAppCompatActivity extends AppCompatActivity {
}
