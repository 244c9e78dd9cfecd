const test = require('node:test');
const assert = require('node:assert');
const Bmi = require('../../main/assets/bmi.js');

test('bmi is weight over height squared to one decimal, classed at 18.5, 25 and 30', () => {
	assert.strictEqual(Bmi.value(70, 175), 22.9);
	assert.strictEqual(Bmi.value(0, 175), null);
	assert.strictEqual(Bmi.value(70, 0), null);
	assert.deepStrictEqual([18.4, 18.5, 24.9, 25, 29.9, 30].map(Bmi.category), [0, 1, 1, 2, 2, 3]);
});
