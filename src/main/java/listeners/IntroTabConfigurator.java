package listeners;

/**
 * Tab configuration strategy handed to the intro's tab mediator (kind 3). The intro's tabs are
 * plain dots, so the inlined wiring never calls it.
 */
public final class IntroTabConfigurator {
    public final int kind;

    public IntroTabConfigurator(int kind) {
        this.kind = kind;
    }
}
