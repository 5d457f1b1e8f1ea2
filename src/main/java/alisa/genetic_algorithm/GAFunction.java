/*
 * A single-method callback mapping a double vector to one double value.
 */
package alisa.genetic_algorithm;

public interface GAFunction
{
	double cal(double[] x);
}
