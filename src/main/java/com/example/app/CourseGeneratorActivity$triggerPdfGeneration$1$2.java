package com.example.app;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Reports a failure during PDF generation back to the activity
final class CourseGeneratorActivity$triggerPdfGeneration$1$2 extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    int label;
    final CourseGeneratorActivity activity;
    final Exception exception;

    @Override
    public final Object invokeSuspend(Object result) {
        // Only label 0 is valid here; the body never suspends, so resuming in any other state
        // throws.
        if (label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure(result);
        // The indicator is hidden before the message so it never stays up behind the error.
        activity.showLoading(false);
        // If getMessage() returns null, string concatenation gives the text "null" after the
        // colon.
        activity.showError("Error generating PDF: " + exception.getMessage());
        return Unit.INSTANCE;
    }

    CourseGeneratorActivity$triggerPdfGeneration$1$2(CourseGeneratorActivity activity, Exception exception,
            Continuation<? super CourseGeneratorActivity$triggerPdfGeneration$1$2> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.exception = exception;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each call builds a fresh instance with the same activity and exception, so the lambda
        // can be launched again.
        return (Continuation) new CourseGeneratorActivity$triggerPdfGeneration$1$2(activity, exception,
                (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((CourseGeneratorActivity$triggerPdfGeneration$1$2) (Object) create(scope, continuation))
                .invokeSuspend(Unit.INSTANCE);
    }
}
