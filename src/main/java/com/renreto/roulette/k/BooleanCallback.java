package com.renreto.roulette.k;

public interface BooleanCallback {
	abstract void onResult(boolean response);
}
