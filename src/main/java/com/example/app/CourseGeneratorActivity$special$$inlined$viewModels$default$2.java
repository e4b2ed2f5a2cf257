package com.example.app;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's ViewModelStore to the viewModels() delegate
public final class CourseGeneratorActivity$special$$inlined$viewModels$default$2 extends Lambda implements Function0 {
    final ComponentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        // Looked up on every call rather than stored, so the delegate gets whatever store the
        // activity holds at that moment.
        return activity.getViewModelStore();
    }

    public CourseGeneratorActivity$special$$inlined$viewModels$default$2(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
