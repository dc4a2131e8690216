// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): the chart
// description; the app only switches it off, so it has no text and draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
