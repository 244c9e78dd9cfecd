/* The BMI calculator shared by bmi_german.html and bmi_turkey.html: weight in kg and height in
   cm give the BMI to one decimal and its class. Each page sets LABELS before it loads this script. */
var Bmi = {
	// null when a value is missing
	value: function (kg, cm) {
		return kg > 0 && cm > 0 ? Math.round(kg / (cm / 100) / (cm / 100) * 10) / 10 : null;
	},
	// 0 underweight, 1 normal, 2 overweight, 3 obese
	category: function (bmi) { return bmi < 18.5 ? 0 : bmi < 25 ? 1 : bmi < 30 ? 2 : 3; },
	show: function () {
		var bmi = Bmi.value(+document.getElementById('weight').value, +document.getElementById('height').value);
		document.getElementById('result').textContent = bmi === null ? LABELS.missing
			: 'BMI ' + bmi.toFixed(1) + ': ' + LABELS.classes[Bmi.category(bmi)];
	}
};

// Calci calls this after each load; the calculator keeps no answers.
function callGotCookies(text) {}

if (typeof module !== 'undefined') module.exports = Bmi;
