/*
 * Checks the melee arithmetic of Ventana_muestradatos: single-roll odds from two profiles, wound
 * distributions, who strikes first, bases in contact, bonuses and the split into win, draw and
 * loss. Most tests call the methods on a bare instance with the units as arguments. The bar graph,
 * roll-sequence and rule tests go through resultados instead, which opens the screen with both
 * units as intent extras so that its onCreate does the work. Each unit comes from Pantallas.unidad
 * or caballeros, so every test starts from fresh arrays.
 */
package evlavo.hammerchance;

import static evlavo.hammerchance.Pantallas.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.echo.holographlibrary.Bar;
import com.echo.holographlibrary.BarGraph;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The melee odds of Ventana_muestradatos. */
@RunWith(RobolectricTestRunner.class)
public class CombateTest {

	/**
	 * A plain foot profile: HA 3, F 3, R 3, one wound, one attack, Ld 7, no saves, tipo 0 and no
	 * mount index.
	 */
	static final String HOMBRE = "4,3,3,3,3,1,3,1,7,0,0,0,0,0";
	/**
	 * Rider profile with SA 4 at index 9 and tipo 2 at index 12, paired with CORCEL by caballeros.
	 */
	static final String CABALLERO = "4,4,3,3,3,1,3,1,8,4,0,0,2,0";
	/**
	 * Each unit gets a clone of this array, so a test that edits one unit's mount does not change
	 * the constant or another unit.
	 */
	static final int[] CORCEL = {8, 3, 0, 3, 3, 1, 3, 1, 5, 0, 0, 0, 0, 0};
	static final double E = 1e-6;
	/**
	 * Built with new and never started as an activity.
	 */
	final Ventana_muestradatos calculo = new Ventana_muestradatos();

	/**
	 * abre passes the intent through a Parcel, so the screen works on its own copies of u1 and u2,
	 * read back as datos.unidad1 and datos.unidad2.
	 */
	static Ventana_muestradatos resultados(Unidad u1, Unidad u2) {
		return abre(Ventana_muestradatos.class, new Intent().putExtra("objeto_unidad1", u1).putExtra("objeto_unidad2", u2));
	}

	/**
	 * Rank width equals the size, so the whole unit stands in a single rank.
	 */
	static Unidad caballeros(int ejercito, int tamano, String... reglas) {
		Unidad u = unidad(ejercito, CABALLERO, tamano, tamano, reglas);
		u.setAtributos_montura(CORCEL.clone());
		return u;
	}

	/**
	 * The draw term takes the units in the order (u2, u1), while the two win terms take each order
	 * once.
	 */
	double total(Unidad u1, Unidad u2) {
		return calculo.probab_ganar(u1, u2) + calculo.probab_empate(u2, u1) + calculo.probab_ganar(u2, u1);
	}

	@Test
	public void tiradasParaImpactarHerirYSalvar() {
		// The expected values are outcomes out of six. a's HA 4 against b's HA 3 hits on 4/6; the
		// reverse gives 1/2; HA 3 against HA 7 gives 1/3. F 4 against R 3 wounds on 4/6, and F 3
		// against R 6 on 1/6. For SA and SE the result is the chance that the second profile's
		// save fails: b's SA 4 fails 4/6 against a's F 4 and 3/6 against its own F 3. A save of 0
		// gives 1.
		int[] a = {4, 4, 3, 4, 3, 1, 3, 1, 7, 0, 0, 0, 0, 0};
		int[] b = {4, 3, 3, 3, 3, 1, 3, 1, 7, 4, 5, 0, 0, 0};
		assertEquals(2 / 3.0, calculo.probab_tirada(a, b, "impactar"), E);
		assertEquals(1 / 2.0, calculo.probab_tirada(b, a, "impactar"), E);
		assertEquals(4 / 6.0, calculo.probab_tirada(a, b, "herir"), E);
		assertEquals(1 / 6.0, calculo.probab_tirada(b, new int[]{4, 3, 3, 3, 6, 1, 3, 1, 7, 0, 0, 0, 0, 0}, "herir"), E);
		assertEquals(1 / 3.0, calculo.probab_tirada(b, new int[]{4, 7, 3, 3, 3, 1, 3, 1, 7, 0, 0, 0, 0, 0}, "impactar"), E);
		assertEquals(4 / 6.0, calculo.probab_tirada(a, b, "SA"), E);
		assertEquals(3 / 6.0, calculo.probab_tirada(b, b, "SA"), E);
		assertEquals(1, calculo.probab_tirada(b, a, "SA"), E);
		assertEquals(4 / 6.0, calculo.probab_tirada(a, b, "SE"), E);
		assertEquals(1, calculo.probab_tirada(b, a, "SE"), E);
	}

	@Test
	public void ataquesEnvenenadosQueRepitenParaImpactar() {
		Unidad brujas = unidad(6, HOMBRE, 10, 5, reglas("Ataques envenenados", "Odio"));
		Unidad hombres = unidad(5, HOMBRE, 10, 5, reglas());
		double suma = 0;
		double media = 0;
		// x covers every wound count that 10 attacks can give, so the P(x) must sum to 1, and the
		// sum of x·P(x) is the mean.
		for (int x = 0; x <= 10; x++) {
			suma += calculo.probab_herir(x, brujas, hombres);
			media += x * calculo.probab_herir(x, brujas, hombres);
		}
		// The expected mean is 10 × (1/6 + 1/6) × 1.5 = 5. The factor 1.5 is 3/4 over 1/2: the
		// chance of a 4+ hit with a reroll of misses, divided by the chance without one.
		assertEquals(1, suma, E);
		// 10 ataques: un 6 hiere solo, 4+ y 5+ hieren a 4+, y los fallos repiten
		assertEquals(10 * (1 / 6.0 + 2 / 6.0 * 0.5) * 1.5, media, E);
	}

	@Test
	public void quienAtacaPrimero() {
		Unidad rapido = unidad(0, "5,4,3,3,3,1,5,1,8,0,0,0,0,0", 10, 5, reglas());
		Unidad lento = unidad(5, HOMBRE, 10, 5, reglas());
		// The result is -1 when the first argument strikes first, 1 when the second does and 0 for
		// a tie. Here I 5 beats I 3.
		assertEquals(-1, calculo.quien_ataca_primero(rapido, lento));
		assertEquals(1, calculo.quien_ataca_primero(lento, rapido));
		assertEquals(0, calculo.quien_ataca_primero(lento, lento));
		lento.setReglas_especiales(diez("Siempre ataca primero"));
		assertEquals(-1, calculo.quien_ataca_primero(lento, rapido));
		rapido.setReglas_especiales(diez("Siempre ataca primero"));
		// With Siempre ataca primero on both sides, the test expects the tie of equal rules again.
		assertEquals(0, calculo.quien_ataca_primero(lento, rapido));
	}

	@Test
	public void peanasEnContacto() {
		Unidad ancha = unidad(5, HOMBRE, 20, 10, reglas());
		Unidad ogros = unidad(12, "6,3,2,4,4,3,2,3,7,0,0,0,1,0", 3, 3, reglas());
		// Men 10 wide against ogres 3 wide (tipo 1): 8 men are expected in contact one way and 3
		// ogres the other. Setting luchando_por to 1 drops the men's count to 2.
		assertEquals(8, calculo.peanas_en_contacto(ancha, ogros));
		assertEquals(3, calculo.peanas_en_contacto(ogros, ancha));
		ancha.setLuchando_por(1);
		assertEquals(2, calculo.peanas_en_contacto(ancha, ogros));
	}

	@Test
	public void ganarEmpatarYPerderSumanUno() {
		Unidad alabarderos = unidad(5, "4,3,3,4,3,1,3,1,7,6,0,0,0,0", 20, 5, reglas());
		Unidad lanceros = unidad(0, "5,4,4,3,3,1,5,1,8,5,0,0,0,0", 20, 5, reglas());
		// Each side's bonus is computed against the other before the odds are asked. Twenty
		// halberdiers in ranks of 5 are expected to get 3.
		alabarderos.setBonos(calculo.CalculaBonos(alabarderos, lanceros));
		lanceros.setBonos(calculo.CalculaBonos(lanceros, alabarderos));
		assertEquals(3, alabarderos.getBonos());
		assertEquals(1, total(alabarderos, lanceros), 1e-3);
		double huir = calculo.probab_huir(alabarderos, lanceros);
		// Fleeing is bounded only from above, by the spearmen's chance to win or draw.
		assertTrue(huir > 0 && huir < calculo.probab_ganar(lanceros, alabarderos) + calculo.probab_empate(lanceros, alabarderos));
		alabarderos.setReglas_especiales(diez("Indesmoralizable"));
		assertEquals(0, calculo.probab_huir(alabarderos, lanceros), E);
	}

	@Test
	public void ventajaDeBonosGanaSiempre() {
		Unidad alabarderos = unidad(5, HOMBRE, 10, 5, reglas());
		Unidad pareja = unidad(5, HOMBRE, 2, 2, reglas());
		alabarderos.setBonos(4);
		pareja.setBonos(1);
		// The pair fights in one rank of two single-attack models, so it scores at most 2 + 1 = 3,
		// while the other side scores at least its bonus of 4.
		assertEquals(1, calculo.probab_ganar(alabarderos, pareja), 1e-6);
		assertEquals(0, calculo.probab_ganar(pareja, alabarderos), 1e-6);
	}

	@Test
	public void dosUnidadesMontadas() {
		Unidad u1 = caballeros(1, 3);
		Unidad u2 = caballeros(4, 3);
		// una montura más fuerte que su jinete
		u1.setAtributos_montura(new int[]{7, 5, 0, 5, 4, 3, 2, 3, 7, 0, 0, 0, 0, 0});
		// Both sides get the same mount profile, stronger than the rider. The matchup is a mirror
		// image, so the win chance must match in both orders.
		u2.setAtributos_montura(u1.getAtributos_montura().clone());
		double gana = calculo.probab_ganar(u1, u2);
		assertTrue(gana > 0.05);
		assertEquals(1, total(u1, u2), 1e-3);
		assertEquals(gana, calculo.probab_ganar(u2, u1), 1e-6);
	}

	@Test
	public void jineteQueAtacaDespuesQueSuMontura() {
		Unidad caballeros = caballeros(5, 5, "Siempre ataca último");
		Unidad alabarderos = unidad(5, "4,3,3,3,3,1,3,1,7,6,0,0,0,0", 10, 5, reglas());
		// The rider strikes after its own mount. The test only checks that the three outcomes
		// still sum to 1 with either unit given first.
		assertEquals(1, total(caballeros, alabarderos), 1e-6);
		assertEquals(1, total(alabarderos, caballeros), 1e-6);
	}

	@Test
	public void miedoContraInmuneNoPideChequeo() {
		Unidad terror = unidad(2, HOMBRE, 10, 5, reglas("Miedo"));
		Unidad inmune = unidad(5, HOMBRE, 10, 5, reglas("Inmune a psicología"));
		Unidad sinMiedo = unidad(2, HOMBRE, 10, 5, reglas());
		double gana = calculo.probab_ganar(terror, inmune);
		assertTrue(gana > 0);
		// Against Inmune a psicología, the Miedo unit is expected to have exactly the odds of the
		// same unit without Miedo. Against a plain unit, Miedo raises its chance to win.
		assertEquals(calculo.probab_ganar(sinMiedo, inmune), gana, E);
		assertEquals(calculo.probab_empate(sinMiedo, inmune), calculo.probab_empate(terror, inmune), E);
		Unidad normal = unidad(5, HOMBRE, 10, 5, reglas());
		assertTrue(calculo.probab_ganar(terror, normal) > gana);
	}

	@Test
	public void etereoSoloSufreAtaquesMagicos() {
		Unidad espectros = unidad(2, HOMBRE, 5, 5, reglas("Etéreo"));
		Unidad jinetes = caballeros(1, 5);
		// Against an Etéreo target, attacks from riders, mounts and foot are expected to give 0.
		// After the riders get Ataques mágicos, the chance becomes positive.
		assertEquals(0, calculo.probab_muertos_jinetes(1, jinetes, espectros), E);
		assertEquals(0, calculo.probab_muertos_monturas(1, jinetes, espectros), E);
		assertEquals(0, calculo.probab_muertos_infanteria(1, unidad(5, HOMBRE, 5, 5, reglas()), espectros), E);
		jinetes.setReglas_especiales(diez("Ataques mágicos"));
		assertTrue(calculo.probab_muertos_jinetes(1, jinetes, espectros) > 0);
	}

	@Test
	public void heridasEsperadasNuncaNegativas() {
		Unidad gigantes = unidad(9, "6,5,3,6,5,3,5,6,8,0,0,0,1,0", 6, 3, reglas());
		Unidad goblins = unidad(11, "4,2,3,3,3,1,2,1,5,0,0,0,0,0", 2, 2, reglas());
		Ventana_muestradatos datos = resultados(gigantes, goblins);
		// BarGraph keeps its bars in a private list named bars, read here by reflection. The test
		// expects the first bar above 1 and the second at exactly 0.
		ArrayList<Bar> barras = ReflectionHelpers.getField((BarGraph) datos.findViewById(R.id.BarGraph), "bars");
		assertTrue(barras.get(0).getValue() > 1);
		assertEquals(0, barras.get(1).getValue(), E);
	}

	@Test
	public void secuenciaConPoderDePenetracion() {
		Unidad atacante = unidad(14, HOMBRE, 10, 5, reglas("Poder de penetración"));
		Unidad blindada = unidad(8, "3,4,3,3,4,1,2,1,9,4,0,0,0,0", 10, 5, reglas());
		Ventana_muestradatos datos = resultados(atacante, blindada);
		LinearLayout secuencia = datos.findViewById(R.id.secuencia1);
		// Child 3 of each sequence row is the line for the enemy's armour save. The attacker with
		// Poder de penetración is expected to show 5+ against SA 4, and the other side, facing SA
		// 0, shows "- ".
		assertEquals("SA enemiga: 5+", ((TextView) secuencia.getChildAt(3)).getText().toString());
		LinearLayout otra = datos.findViewById(R.id.secuencia2);
		assertEquals("SA enemiga: - ", ((TextView) otra.getChildAt(3)).getText().toString());
	}

	@Test
	public void reglasQueDependenDelEnemigo() {
		Unidad orcos = unidad(11, HOMBRE, 10, 5, reglas("Miedo a los orejotaz", "Odio(Altos Elfos)"));
		Unidad elfos = unidad(0, HOMBRE, 10, 5, reglas());
		Unidad hombres = unidad(5, HOMBRE, 10, 5, reglas());
		Ventana_muestradatos datos = resultados(orcos, elfos);
		// unidad2 is the screen's copy of elfos. Opening the screen is expected to give it Miedo
		// from the orcs' rule.
		assertTrue(datos.unidad2.tiene_regla_especial("Miedo"));
		// The Odio rule rerolls hits against the army-0 unit but not against army 5.
		assertTrue(datos.repite_impactar(orcos, elfos));
		assertFalse(datos.repite_impactar(orcos, hombres));
		// Against the army-5 unit, the dual rules are expected to add no Miedo.
		datos.aplicar_reglas_dual(hombres, orcos);
		assertFalse(hombres.tiene_regla_especial("Miedo"));
	}
}
