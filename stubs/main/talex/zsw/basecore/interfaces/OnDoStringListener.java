// Stand-in for talex.zsw.basecore's OnDoStringListener (library not served): a callback taking a string.
package talex.zsw.basecore.interfaces;

public interface OnDoStringListener {
    void doSomething(String s);
}
