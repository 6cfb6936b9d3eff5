package ranges;

/**
 * The integers from start up to, not including, end, by step; last is the final one.
 */
public final class Progression {
    public final int first;
    public final int last;
    public final int step;

    public Progression(int start, int end, int step) {
        this.first = start;
        this.step = step;
        this.last = end > start ? start + (end - 1 - start) / step * step : start - step;
    }
}
