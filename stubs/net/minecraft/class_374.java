package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the game's ToastManager, written from the project's calls: the toasts it was given.
public class class_374 {
    public final List<class_370> toasts = new ArrayList<>();
}
