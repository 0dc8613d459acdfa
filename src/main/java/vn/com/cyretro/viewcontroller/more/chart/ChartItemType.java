/*
 * Integer codes naming each kind of chart feed item; the fairway-hit item, for one, reports
 * TYPE_FAIRWAY_HIT.
 */
package vn.com.cyretro.viewcontroller.more.chart;

public class ChartItemType {
    public final static int TYPE_BAR_CHART = 0;
    public final static int TYPE_PIE_CHART = 1;
    public final static int TYPE_PAR_AVERAGE = 2;
    public final static int TYPE_PUT_PER_HOLE = 3;
    public final static int TYPE_GIR = 4;
    public final static int TYPE_FAIRWAY_HIT = 5;
}
