// Stand-in for Play services' SignInOptions: the options of the sign-in API.
package options;

public final class SignInOptions {
}
