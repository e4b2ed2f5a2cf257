package com.example.app;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Reports the result of PDF generation back to the activity
final class CourseGeneratorActivity$triggerPdfGeneration$1$1 extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    int label;
    final CourseGeneratorActivity activity;
    final File pdfFile;

    @Override
    public final Object invokeSuspend(Object result) {
        // The body never suspends, so only the first resume (label 0) is valid; any other state
        // throws.
        if (label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A failure handed in on resume is rethrown here, before any UI is touched.
        ResultKt.throwOnFailure(result);
        // Loading is hidden first so the indicator is cleared whichever dialog follows.
        activity.showLoading(false);
        File file = pdfFile;
        // A null file means generation produced nothing; it is reported as an error, not as
        // success.
        if (file != null) {
            activity.showPdfSuccessDialog(file);
        } else {
            activity.showError("Failed to generate PDF report. Please try again.");
        }
        return Unit.INSTANCE;
    }

    CourseGeneratorActivity$triggerPdfGeneration$1$1(CourseGeneratorActivity activity, File pdfFile,
            Continuation<? super CourseGeneratorActivity$triggerPdfGeneration$1$1> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.pdfFile = pdfFile;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new CourseGeneratorActivity$triggerPdfGeneration$1$1(activity, pdfFile,
                (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((CourseGeneratorActivity$triggerPdfGeneration$1$1) (Object) create(scope, continuation))
                .invokeSuspend(Unit.INSTANCE);
    }
}
