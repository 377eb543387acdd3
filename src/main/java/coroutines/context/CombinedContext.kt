/*
 * Holds a coroutine context as a chain of nodes, each pairing one element with a left context that
 * ends in a plain element or another context. Lookup walks from the head leftwards, fold visits
 * the leftmost element first, and removal rebuilds only the nodes in front of the removed key.
 * Equality compares sizes and then membership by key, so element order does not matter.
 */
package coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext internal constructor(
    private val element: Element,
    internal val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * The walk is a loop rather than recursion, and the first match wins, so the head's element
     * shadows any element with the same key further left.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Folding left first gives left-to-right order: for a node B whose left is A, the result is
     * operation(operation(initial, A), B).
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * The identity checks keep this instance when nothing was removed, and collapse to the bare
     * element when everything to its left is gone.
     */
    override fun minusKey(key: Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * Starts at 2 because a node holds its element plus at least one on its left; a chain C → B →
     * A has two nodes and returns 3.
     */
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: Element): Boolean =
        get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The end of the chain is cast to Element, so it must be a single element rather
                // than another kind of context.
                return contains(next as Element)
            }
        }
    }

    /**
     * Matching sizes plus every element of this being found under its key in the other make the
     * comparison independent of order.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext &&
            other.size() == size() && other.containsAll(this)

    /**
     * A sum over all elements, so equal contexts in a different order produce the same hash.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Elements appear leftmost first, separated by commas, for example "[A, B]".
     */
    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }
}
