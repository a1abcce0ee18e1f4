// Stand-in for the outside data module marker interface.
package com.borland.dx.dataset;

public interface DataModule {
}
