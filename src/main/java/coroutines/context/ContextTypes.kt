package coroutines.context

/** The coroutine context types CombinedContext names, which are the Kotlin library's own. */
typealias Context2 = kotlin.coroutines.CoroutineContext
typealias Element = kotlin.coroutines.CoroutineContext.Element
typealias Key<E> = kotlin.coroutines.CoroutineContext.Key<E>
typealias EmptyContext = kotlin.coroutines.EmptyCoroutineContext
