// Stand-in for androidx.activity's enableEdgeToEdge: the content is laid out behind the system
// bars, which take the style's scrim colour.
@file:JvmName("EdgeToEdge")

package androidx.activity

@JvmName("enable")
@JvmOverloads
fun ComponentActivity.enableEdgeToEdge(
    statusBarStyle: SystemBarStyle,
    navigationBarStyle: SystemBarStyle = statusBarStyle,
) {
    window.setDecorFitsSystemWindows(false)
    window.statusBarColor = statusBarStyle.scrim(resources)
    window.navigationBarColor = navigationBarStyle.scrim(resources)
}
