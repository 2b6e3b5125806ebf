package app.core.res;

import com.dradanor.blaupunktcoach.R;

public final class Styleable {
    /** Indices: 0 barHeight, 1 modelType, 2 scaleTextColor, 3 scaleTextSize, 4 useRectangle. */
    public static final int[] LevelProgressBar = R.styleable.LevelProgressBar;
}
