// Stand-in for Kotlin's compiler-generated suspend-lambda base (kotlin.coroutines.jvm.internal.SuspendLambda) of a two-argument suspend block: a coroutine started with a receiver runs a fresh copy made for its continuation.
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendBlock extends SuspendLambda {
    public SuspendBlock(Continuation completion) {
        super(2, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(completion);
    }
}
