/*
 * Keeps one int in a static field, so every instance shares one value.
 */
package com.brimemex.diabetes_risk_calculator;

public class Histry {

	public static int i=0;
	
	public int getLastOne()
	{
		return i;
	}
	public void setLastOne(int i)
	{
		Histry.i=i;
	}
}
