package com.talrabex.commons.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class MathUtils {

	public static float roundFloat(float number, int decimalPoints) {	
		BigDecimal new_number;
		float new_float = number;		
		// Zero and negative numbers are returned unrounded. new BigDecimal(float) carries binary
		// error, so 0.125 is exact but 0.15 may round down.
		if (number > 0){
			new_number = new BigDecimal(number);
			BigDecimal new_number_rounded = new_number.setScale(decimalPoints, RoundingMode.HALF_UP);
			new_float = new_number_rounded.floatValue();
		}			
		return new_float;
	}
	
	
	/**
	 * calculate standard deviation
	 */
	public static float calculateSTDEV(Float[] userArray) {
		float sumOfElements = 0;
		float sumToBeDividedByNumberOfElements = 0;
		float oneMinusAverage = 0;
		float sumOfSquares = 0;
		int i = 0;
		int numberOfElements = 0;
		int lengthOfUserArray = userArray.length;

		// null and 0 cells are skipped
		for (Float el : userArray) {
			if (el != null && el != 0){
				sumOfElements += userArray[i];
				numberOfElements++;	
			}			
			i++;
		}
		
		// calculate the sum of (x - xAvg)^2
		sumToBeDividedByNumberOfElements = (sumOfElements / numberOfElements);
		for (i = 0; i < lengthOfUserArray; i++){
			//if numberOfElements = 1 stdev = 0
			//the average and var calculations are affected by the empty/0 cells						
			if (userArray[i] != null && userArray[i] != 0){
				oneMinusAverage = (float) (Math.pow((userArray[i] - sumToBeDividedByNumberOfElements), 2));
				sumOfSquares += oneMinusAverage;
			}
		}
		
		return (float) Math.sqrt((double)(sumOfSquares / numberOfElements));
	}


	//Return Float number with lng decimal digits, ex : 1.1234321 will be 1.12
	public static Float shortFloatNumber(Float number, int lng) {
		// Locale.US forces a '.' decimal separator so Float.valueOf can parse the text. For
		// example, 1.1234 with lng 2 gives 1.12.
		String format = "%." + lng + "f";
		return Float.valueOf(String.format(Locale.US, format, number));
	}

}
