const test = require('node:test');
const assert = require('node:assert');
const Risk = require('../../main/assets/risk.js');

const answers = { age: '50', bmi: '27', sex: 'm', waist: '90', active: 'yes', veg: 'yes', bp: 'no', sugar: 'no', family: 'no' };

test('score adds the points of each answer and bands the total', () => {
	assert.deepStrictEqual([44, 45, 54, 55, 64, 65].map(Risk.agePoints), [0, 2, 2, 3, 3, 4]);
	assert.deepStrictEqual([24.9, 25, 30, 30.1].map(Risk.bmiPoints), [0, 1, 1, 3]);
	assert.deepStrictEqual([93, 94, 102, 103].map((cm) => Risk.waistPoints(cm, 'm')), [0, 3, 3, 4]);
	assert.deepStrictEqual([79, 80, 88, 89].map((cm) => Risk.waistPoints(cm, 'f')), [0, 3, 3, 4]);
	assert.strictEqual(Risk.score(answers), 3);
	assert.strictEqual(Risk.score({ ...answers, sex: 'f', active: 'no', veg: 'no', bp: 'yes', sugar: 'yes', family: 'far' }), 2 + 1 + 4 + 2 + 1 + 2 + 5 + 3);
	assert.strictEqual(Risk.score({ ...answers, family: 'near' }), 8);
	assert.strictEqual(Risk.score({ ...answers, waist: '' }), null);
	assert.deepStrictEqual([6, 7, 11, 12, 14, 15, 20, 21].map(Risk.band), [0, 1, 1, 2, 2, 3, 3, 4]);
});
