// Stand-in for androidx.constraintlayout.core.SolverVariable: a solver variable ordered by its id.
package ranking;

public class RankedItem {
    public int rank;
}
