// Stand-in for a Play services API options type: the options the remote and secondary clients take.
package api;

public final class ViewOptions {
}
