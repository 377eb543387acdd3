// Stand-in for the user-messaging-platform consent request parameters: the defaults, nothing set.
package F1;

public final class i_2 {
}
