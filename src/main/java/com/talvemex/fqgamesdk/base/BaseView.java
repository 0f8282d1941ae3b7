/*
 * Contract for views that are given their presenter of type P after the view is built.
 */
package com.talvemex.fqgamesdk.base;

public interface BaseView<P> {
    void setPresenter(P presenter);
}
