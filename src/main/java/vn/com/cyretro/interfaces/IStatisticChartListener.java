/*
 * Three statistics filter callbacks by hole count: 18 holes, 9 and 18 holes, and 9 holes.
 */
package vn.com.cyretro.interfaces;

public interface IStatisticChartListener {
    void filter18Hole();

    void filter9And18Hole();

    void filter9Hole();
}
