package com.tordalia.roadlens;

/**
 * GenericActivity kept in portrait (android:screenOrientation in the manifest).
 */
public class GenericVerticalActivity extends GenericActivity {
}
