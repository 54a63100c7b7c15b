/*
 * Growable int list: add doubles the array when full, e.g. 100 slots become 200, and clear swaps
 * in a fresh 100-slot array.
 */
package app.audio.core;

public class IntList {
	public int[] values = new int[100];
	public int size = 0;

	public void add(int value){
		if(values.length == size){
			// copy every thing to bigger array
			int [] copy = new int[size * 2];
			for (int i =0;i<values.length;i++){
				copy[i] = values[i];
			}
			values = copy;
		}
		values[size] = value;
		size++;
	}

	public void clear() {
		values= new int[100];
		size=0;
	}
}
