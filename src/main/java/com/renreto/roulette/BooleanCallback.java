/*
 * Callback interface that hands a single boolean result back to its caller.
 */
package com.renreto.roulette;

public interface BooleanCallback {
	abstract void onResult(boolean response);
}
