package com.example.app;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies creation extras to the viewModels() delegate, falling back to the activity's defaults
public final class CourseGeneratorActivity$special$$inlined$viewModels$default$3 extends Lambda implements Function0 {
    /**
     * May be null; it is checked before each use.
     */
    final Function0 extrasProducer;
    final ComponentActivity activity;

    @Override
    public final CreationExtras invoke() {
        Function0 producer = extrasProducer;
        // A missing producer and a producer that returns null both fall back to the activity's
        // defaults.
        if (producer != null) {
            CreationExtras extras = (CreationExtras) producer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        return activity.getDefaultViewModelCreationExtras();
    }

    public CourseGeneratorActivity$special$$inlined$viewModels$default$3(Function0 extrasProducer,
            ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }
}
