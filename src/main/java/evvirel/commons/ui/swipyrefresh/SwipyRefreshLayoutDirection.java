package evvirel.commons.ui.swipyrefresh;

/**
 * The possible actions that form the layout's {@link SwipyRefreshLayout.OnRefreshListener} should react to.
 *
 */
public enum SwipyRefreshLayoutDirection {
    TOP(0), BOTTOM(1), BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    /**
     * Any unknown value maps to BOTH, so this lookup never returns null.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
