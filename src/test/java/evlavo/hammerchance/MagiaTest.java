/*
 * Checks the dice sums of VentanaResultados_magia: the chance that n D6 reach a value, the chance
 * of irresistible force and the mean sum of n dice. Each expected value is a count of outcomes
 * over 6^n; for example, 21 of the 36 two-dice throws reach 7.
 */
package evlavo.hammerchance;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The magic odds of VentanaResultados_magia. */
@RunWith(RobolectricTestRunner.class)
public class MagiaTest {

	static final double E = 1e-9;
	final VentanaResultados_magia calculo = new VentanaResultados_magia();

	@Test
	public void superarLaDificultad() {
		assertEquals(21 / 36.0, calculo.probab_superar_dificultad(2, 7), E);
		assertEquals(196 / 216.0, calculo.probab_superar_dificultad(3, 7), E);
		assertEquals(1, calculo.probab_superar_dificultad(3, 2), E);
		// por encima de 6 por dado solo queda la fuerza irresistible
		assertEquals(1 / 36.0, calculo.probab_superar_dificultad(2, 13), E);
	}

	@Test
	public void fuerzaIrresistibleYMedia() {
		// One die is expected to give no chance of irresistible force.
		assertEquals(0, calculo.probab_fuerza_irresistible(1), E);
		assertEquals(1 / 36.0, calculo.probab_fuerza_irresistible(2), E);
		assertEquals(16 / 216.0, calculo.probab_fuerza_irresistible(3), E);
		// Three dice average 3 × 3.5 = 10.5.
		assertEquals(10.5, calculo.media_suma_dados(3), 1e-6);
	}
}
