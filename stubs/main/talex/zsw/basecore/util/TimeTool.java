// Stand-in for talex.zsw.basecore's TimeTool (library not served): current time.
package talex.zsw.basecore.util;

public final class TimeTool {
    private TimeTool() {
    }

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }
}
