/*
 * Wraps native routines from the "perpectcalc" library, which the static block loads once when the
 * class is initialized. calc2 and calc3 pass their arguments unchanged to the private native
 * methods and return the native result. makeCombinations has no wrapper and is called directly
 * from within the package.
 */
package co.kr.garrofen.lottoai;

public class MyCalc {

		private native int[] CalcInJni2(int mode, int want, int[] marks);
		private native int[] CalcInJni3(int indexS2, int indexL2, int[] seqLengthCountSum2, int[] sequenceStartIndexL,
				int indexSH,int[] sequenceStartIndexH, int indexLH, int[] sequenceStartIndexLH);
		native int[] makeCombinations(int mode, int total, int[] predict1, int[] predict2, int pinCnt, int[] extra, int availCnt, int[] avail);

	   static {
	        System.loadLibrary("perpectcalc");
	    }    
	    


		public int[] calc2(int mode, int want, int[] marks){
			return CalcInJni2(mode, want, marks);
		}
		
		public int[] calc3(int indexS2, int indexL2, int[] seqLengthCountSum2, 
				int[] sequenceStartIndexL, int indexSH,int[] sequenceStartIndexH, 
				int indexLH, int[] sequenceStartIndexLH){
			return CalcInJni3(indexS2, indexL2, seqLengthCountSum2,
					sequenceStartIndexL, indexSH, sequenceStartIndexH,
					indexLH, sequenceStartIndexLH);
			
		}
}
