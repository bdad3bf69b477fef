package com.telrania.kiddos.utils;

/** Told when the user touches the cut-out photo in the editor. */
public interface ITListener {
    /**
     * No arguments: the listener learns only that a touch happened, not where.
     */
    void onTouch();
}
