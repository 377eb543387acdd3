// Stand-in for the library's pooled element type (a constraint-solver row): what ObjectPool.release takes.
package s;

public class b_2 {
}
