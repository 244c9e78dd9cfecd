/* The diabetes risk check shared by german.html and turkey.html: the eight-question score, and
   the page glue that saves the answers through the app (Android.showToast) and puts them back
   (callGotCookies). Each page sets LABELS before it loads this script. */
var Risk = {
	agePoints: function (age) { return age < 45 ? 0 : age < 55 ? 2 : age < 65 ? 3 : 4; },
	bmiPoints: function (bmi) { return bmi < 25 ? 0 : bmi <= 30 ? 1 : 3; },
	waistPoints: function (cm, sex) {
		var low = sex === 'f' ? 80 : 94, high = sex === 'f' ? 88 : 102;
		return cm < low ? 0 : cm <= high ? 3 : 4;
	},
	// a holds age, bmi, waist (numbers), sex ('m' or 'f'), active, veg, bp, sugar ('yes' or 'no')
	// and family ('no', 'far' or 'near'). Returns null while an answer is missing.
	score: function (a) {
		var keys = ['age', 'bmi', 'sex', 'waist', 'active', 'veg', 'bp', 'sugar', 'family'];
		for (var i = 0; i < keys.length; i++) {
			if (a[keys[i]] === undefined || a[keys[i]] === '') return null;
		}
		return Risk.agePoints(+a.age) + Risk.bmiPoints(+a.bmi) + Risk.waistPoints(+a.waist, a.sex)
			+ (a.active === 'no' ? 2 : 0) + (a.veg === 'no' ? 1 : 0) + (a.bp === 'yes' ? 2 : 0)
			+ (a.sugar === 'yes' ? 5 : 0) + { no: 0, far: 3, near: 5 }[a.family];
	},
	// 0 low, 1 slightly raised, 2 moderate, 3 high, 4 very high
	band: function (total) { return total < 7 ? 0 : total <= 11 ? 1 : total <= 14 ? 2 : total <= 20 ? 3 : 4; },
	// "age=50;sex=m;..." from the form's answered fields, and back
	encode: function (form) {
		var parts = [];
		for (var i = 0; i < form.elements.length; i++) {
			var e = form.elements[i];
			if (e.value !== '' && (e.type !== 'radio' || e.checked)) parts.push(e.name + '=' + e.value);
		}
		return parts.join(';');
	},
	decode: function (text) {
		var a = {}, parts = text ? text.split(';') : [];
		for (var i = 0; i < parts.length; i++) {
			var kv = parts[i].split('=');
			a[kv[0]] = kv[1];
		}
		return a;
	},
	show: function (form) {
		var total = Risk.score(Risk.decode(Risk.encode(form)));
		document.getElementById('result').textContent = total === null ? LABELS.missing
			: LABELS.points + ': ' + total + ' – ' + LABELS.bands[Risk.band(total)];
	}
};

function callGotCookies(text) {
	var form = document.getElementById('check'), a = Risk.decode(text);
	for (var i = 0; i < form.elements.length; i++) {
		var e = form.elements[i];
		if (a[e.name] === undefined) continue;
		if (e.type === 'radio') e.checked = e.value === a[e.name];
		else e.value = a[e.name];
	}
	Risk.show(form);
}

if (typeof document !== 'undefined') {
	document.addEventListener('change', function () {
		var form = document.getElementById('check');
		Risk.show(form);
		if (window.Android) Android.showToast(Risk.encode(form), true);
	});
}
if (typeof module !== 'undefined') module.exports = Risk;
