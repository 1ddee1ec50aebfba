/*
 * Reads the app's string and typed arrays through Robolectric's Resources and checks that parallel
 * arrays have equal lengths and that each entry parses the way the unit code reads it. The first
 * test covers weapons, armour, missile weapons and mounts. The second walks the 45 rows of the
 * per-army typed arrays, three classes for each of 15 armies. It matches each row's length to
 * ImageAdapter1's count for that army and class, then checks every field of every unit in the row.
 */
package evlavo.hammerchance;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unit data arrays in the shape that the code reads. */
@RunWith(RobolectricTestRunner.class)
public class DatosTest {

	final Resources res = RuntimeEnvironment.getApplication().getResources();

	String[] array(int id) {
		return res.getStringArray(id);
	}

	/**
	 * Row r of a typed array whose items are arrays themselves; each per-army array must have
	 * exactly 45 rows.
	 */
	CharSequence[] fila(int id, int r) {
		TypedArray filas = res.obtainTypedArray(id);
		assertEquals(45, filas.length());
		return filas.getTextArray(r);
	}

	/**
	 * Accepts an optional minus sign followed by digits only, so "+3" and "" fail.
	 */
	static boolean entero(String s) {
		return s.matches("-?\\d+");
	}

	@Test
	public void armasArmadurasYMonturas() {
		assertEquals(array(R.array.nombres_armas_combate).length, array(R.array.atributos_armas_combate).length);
		assertEquals(array(R.array.nombres_armas_combate).length, array(R.array.reglas_armas_combate).length);
		assertEquals(array(R.array.nombres_armaduras).length, array(R.array.atributos_armaduras).length);
		assertEquals(array(R.array.nombres_armaduras).length, array(R.array.reglas_armaduras).length);
		assertEquals(array(R.array.nombres_armas_disparo).length, array(R.array.fuerza_armas_disparo).length);
		assertEquals(array(R.array.nombres_armas_disparo).length, array(R.array.reglas_armas_disparo).length);
		assertEquals(array(R.array.monturas).length, array(R.array.atributos_monturas).length);
		assertEquals(array(R.array.monturas).length, array(R.array.reglas_especiales_monturas).length);
		List<String> nombres = new ArrayList<>();
		nombres.addAll(Arrays.asList(array(R.array.nombres_armas_combate)));
		nombres.addAll(Arrays.asList(array(R.array.nombres_armaduras)));
		nombres.addAll(Arrays.asList(array(R.array.nombres_armas_disparo)));
		for (String a : nombres) {
			assertFalse(a.isEmpty());
			// No name may contain another as a substring. The identity test a == b skips each
			// entry compared with itself.
			for (String b : nombres) assertTrue(a + " / " + b, a == b || !a.contains(b));
		}
		for (String a : array(R.array.atributos_armas_combate)) {
			String[] v = a.split(",");
			assertEquals(3, v.length);
			// Each melee weapon holds three fields: an integer of at most 13, an integer, and a 0
			// or 1 flag.
			assertTrue(a, entero(v[0]) && Integer.parseInt(v[0]) <= 13 && entero(v[1]) && v[2].matches("[01]"));
		}
		for (String a : array(R.array.atributos_armaduras)) assertTrue(entero(a));
		// Missile strength is a number, which may carry a leading plus.
		for (String f : array(R.array.fuerza_armas_disparo)) assertTrue(f, f.matches("\\+?\\d+"));
		for (String m : array(R.array.atributos_monturas)) {
			String[] v = m.split(",");
			// Mount profiles hold 9 to 14 integer fields, with at least one wound at index 5.
			assertTrue(m, v.length >= 9 && v.length <= 14 && Arrays.stream(v).allMatch(DatosTest::entero) && Integer.parseInt(v[5]) >= 1);
		}
		// A lone "-" is not accepted as rule text for weapons or armour.
		for (String r : array(R.array.reglas_armas_combate)) assertFalse(r.equals("-"));
		for (String r : array(R.array.reglas_armaduras)) assertFalse(r.equals("-"));
	}

	@Test
	public void cadaFotoTieneSuUnidad() {
		List<String> combate = Arrays.asList(array(R.array.nombres_armas_combate));
		List<String> armaduras = Arrays.asList(array(R.array.nombres_armaduras));
		List<String> equipo = new ArrayList<>(combate);
		equipo.addAll(armaduras);
		equipo.addAll(Arrays.asList(array(R.array.nombres_armas_disparo)));
		List<String> ejercitos = Arrays.asList(array(R.array.ejercitos_array));
		assertEquals(15, ejercitos.size());
		ImageAdapter1 fotos = new ImageAdapter1(RuntimeEnvironment.getApplication());
		for (int r = 0; r < 45; r++) {
			// Row r is army r / 3 and class r % 3; for example, row 7 is army 2, class 1.
			fotos.setEjercito(r / 3);
			fotos.setClase(r % 3);
			int n = fotos.getCount();
			CharSequence[] nombres = fila(R.array.unidades_de_ejercitos, r);
			CharSequence[] atributos = fila(R.array.atributos_de_ejercitos, r);
			CharSequence[] reglas = fila(R.array.reglas_de_ejercitos, r);
			CharSequence[] items = fila(R.array.item_de_ejercitos, r);
			CharSequence[] opciones = fila(R.array.unidades_de_ejercitos_opciones, r);
			assertEquals("fila " + r, n, nombres.length);
			assertEquals("fila " + r, n, atributos.length);
			assertEquals("fila " + r, n, reglas.length);
			assertEquals("fila " + r, n, items.length);
			assertEquals("fila " + r, n, opciones.length);
			for (int p = 0; p < n; p++) {
				String donde = "fila " + r + " posición " + p + " " + nombres[p];
				assertTrue(donde, nombres[p].length() > 0);
				String[] v = atributos[p].toString().split(",");
				assertEquals(donde, 14, v.length);
				assertTrue(donde, Arrays.stream(v).allMatch(DatosTest::entero));
				// tipo at index 12 lies between 0 and 9. Tipo 2 or 3 must point, through index 13,
				// to an entry in the monturas array.
				int tipo = Integer.parseInt(v[12]);
				assertTrue(donde, Integer.parseInt(v[5]) >= 1 && tipo >= 0 && tipo <= 9);
				if (tipo == 2 || tipo == 3) assertTrue(donde, Integer.parseInt(v[13]) < array(R.array.monturas).length);
				String[] rs = reglas[p].toString().split(",");
				// The test reserves 4 extra slots for a unit with No muerto and 5 for one with
				// Demonio, and the total must fit the ten rule slots.
				int anadidas = (reglas[p].toString().contains("No muerto") ? 4 : 0) + (reglas[p].toString().contains("Demonio") ? 5 : 0);
				assertTrue(donde, rs.length + anadidas <= 10);
				for (String regla : rs) {
					// substring(5, length - 1) strips "Odio(" and the closing parenthesis, leaving
					// a name that must be in ejercitos_array.
					if (regla.startsWith("Odio(")) assertTrue(donde, ejercitos.contains(regla.substring(5, regla.length() - 1)));
				}
				String[] es = items[p].toString().split(",");
				assertTrue(donde, es.length <= 10);
				// Empty entries, as from a doubled comma, are allowed; any other item must be a
				// known weapon or armour name.
				for (String e : es) assertTrue(donde + ": " + e, e.isEmpty() || equipo.contains(e));
				// The limit -1 keeps trailing empty fields, so "a;;;" still gives four parts.
				String[] o = opciones[p].toString().split(";", -1);
				assertEquals(donde, 4, o.length);
				// Part 0 lists some of 0, 1 and 2 in rising order, separated by commas, with no
				// trailing comma; an empty part also matches.
				assertTrue(donde, o[0].matches("(0,?)?(1,?)?(2)?") && !o[0].endsWith(","));
				for (int k = 1; k < 4; k++) {
					// Parts 1 to 3 are either exactly "-" or a non-empty list with no "-" item.
					assertTrue(donde, o[k].equals("-") || !Arrays.asList(o[k].split(",")).contains("-") && !o[k].isEmpty());
				}
				for (String a : o[1].split(",")) assertTrue(donde + ": " + a, a.equals("-") || combate.contains(a));
				for (String a : o[2].split(",")) assertTrue(donde + ": " + a, a.equals("-") || armaduras.contains(a));
			}
		}
	}
}
