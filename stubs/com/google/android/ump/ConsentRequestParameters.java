// Stand-in for the user-messaging-platform consent request parameters: the defaults, nothing set.
package com.google.android.ump;

public final class ConsentRequestParameters {
}
