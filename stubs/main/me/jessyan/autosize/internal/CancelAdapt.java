// Stand-in for the AndroidAutoSize library (not served): marker for screens that skip size adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
