/*
 * Checks the shooting odds of Ventana_resultados_disparo: to-hit chances with modifiers, the
 * modifiers set by the checkboxes, regeneration and ward saves, and the chances of destroying,
 * panicking and routing the target. The pure calculations run on an instance made with new. Screen
 * behaviour goes through resultados, which opens the activity with the shooter and target as
 * extras. Checking a box there changes what getBonos returns for the screen's own unidad1.
 */
package evlavo.hammerchance;

import static evlavo.hammerchance.Pantallas.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shooting odds of Ventana_resultados_disparo. */
@RunWith(RobolectricTestRunner.class)
public class DisparoTest {

	static final String HOMBRE = "4,3,3,3,3,1,3,1,7,0,0,0,0,0";
	static final double E = 1e-9;
	final Ventana_resultados_disparo calculo = new Ventana_resultados_disparo();

	static Ventana_resultados_disparo resultados(Unidad tirador, Unidad objetivo) {
		return abre(Ventana_resultados_disparo.class, new Intent().putExtra("objeto_unidad1", tirador).putExtra("objeto_unidad2", objetivo));
	}

	@Test
	public void impactarConModificadores() {
		Unidad u = unidad(5, HOMBRE, 10, 10, reglas(), "Ballesta");
		// HP 3 hits on 4+, giving 3/6, and +3 gives 5/6. Past 6+ the expected values are a 6
		// followed by a second roll: -3 gives 1/6 × 3/6 = 3/36, -4 gives 2/36, -5 gives 1/36 and
		// -6 gives 0.
		assertEquals(3 / 6.0, calculo.probab_impactar(u, 0), E);
		assertEquals(5 / 6.0, calculo.probab_impactar(u, 3), E);
		assertEquals(3 / 36.0, calculo.probab_impactar(u, -3), E);
		assertEquals(2 / 36.0, calculo.probab_impactar(u, -4), E);
		assertEquals(1 / 36.0, calculo.probab_impactar(u, -5), E);
		assertEquals(0, calculo.probab_impactar(u, -6), E);
	}

	@Test
	public void casillasCambianLosModificadores() {
		Ventana_resultados_disparo d = resultados(unidad(5, HOMBRE, 10, 10, reglas(), "Jabalinas"), unidad(0, HOMBRE, 10, 5, reglas()));
		assertEquals(0, d.getBonos(d.unidad1));
		((CheckBox) d.findViewById(R.id.checkBox1)).setChecked(true);
		// Box 1 alone leaves the Jabalinas unit at 0. Boxes 2 and 3 together give -2, and box 4
		// brings the total to -4.
		assertEquals(0, d.getBonos(d.unidad1));
		((CheckBox) d.findViewById(R.id.checkBox2)).setChecked(true);
		((CheckBox) d.findViewById(R.id.checkBox3)).setChecked(true);
		assertEquals(-2, d.getBonos(d.unidad1));
		((CheckBox) d.findViewById(R.id.checkBox4)).setChecked(true);
		assertEquals(-4, d.getBonos(d.unidad1));
		Ventana_resultados_disparo grande = resultados(unidad(6, HOMBRE, 10, 5, reglas(), "Repetidora"), unidad(9, HOMBRE, 1, 1, reglas("Objetivo grande")));
		((CheckBox) grande.findViewById(R.id.checkBox1)).setChecked(true);
		// The Repetidora unit shooting at a target with Objetivo grande is expected to get -1 from
		// box 1.
		assertEquals(-1, grande.getBonos(grande.unidad1));
	}

	@Test
	public void moverODispararAnulaLosDisparos() {
		Ventana_resultados_disparo d = resultados(unidad(5, HOMBRE, 10, 10, reglas(), "Ballesta"), unidad(0, HOMBRE, 10, 5, reglas()));
		((CheckBox) d.findViewById(R.id.checkBox1)).setChecked(true);
		// With box 1 checked, the Ballesta unit's mean is expected to show as 0.0.
		assertEquals("0.0", ((android.widget.TextView) d.findViewById(R.id.view_media)).getText().toString());
	}

	@Test
	public void regeneracionYSalvacionEspecial() {
		Unidad tirador = unidad(5, HOMBRE, 10, 10, reglas(), "Ballesta");
		Unidad trolls = unidad(11, "6,3,1,5,4,3,1,3,4,0,0,4,1,0", 3, 3, reglas("Regeneración"));
		Unidad guardados = unidad(11, "6,3,1,5,4,3,1,3,4,0,4,0,1,0", 3, 3, reglas());
		Unidad desnudos = unidad(11, "6,3,1,5,4,3,1,3,4,0,0,0,1,0", 3, 3, reglas());
		// Reg 4 at index 11 gives 3/6.
		assertEquals(3 / 6.0, calculo.probab_Reg(trolls), E);
		// Reg 4 is expected to give the same wound odds as SE 4. After the trolls also get SE 6 at
		// index 10, the odds still match the SE 4 unit.
		assertEquals(calculo.probab_X_heridas(2, tirador, guardados, 0), calculo.probab_X_heridas(2, tirador, trolls, 0), E);
		trolls.getAtributos()[10] = 6;
		assertEquals(calculo.probab_X_heridas(2, tirador, guardados, 0), calculo.probab_X_heridas(2, tirador, trolls, 0), E);
		assertTrue(calculo.probab_X_heridas(0, tirador, trolls, 0) > calculo.probab_X_heridas(0, tirador, desnudos, 0));
	}

	@Test
	public void destruirPanicoYHuida() {
		Unidad tirador = unidad(5, HOMBRE, 10, 10, reglas(), "Ballesta");
		Unidad objetivo = unidad(0, HOMBRE, 5, 5, reglas());
		double destruir = calculo.probab_destruir(tirador, objetivo, 0);
		double panico = calculo.probab_provocar_chequeo(tirador, objetivo, 0);
		assertTrue(destruir > 0 && destruir < panico);
		// Routing is expected to be the panic chance times a failed leadership test with modifier
		// 0.
		assertEquals(panico * objetivo.probabFallar_chequeo(0), calculo.probab_provocar_huida(tirador, objetivo, 0), E);
		// Ten bolts at half a hit each, wounding on 4/6: mean 10 × 0.5 × 4/6 ≈ 3.33.
		assertEquals(10 * 0.5 * 4 / 6.0, calculo.media_heridas(tirador, objetivo, 0), E);
		double total = 0;
		for (int i = 0; i <= 10; i++) total += calculo.probab_X_heridas(i, tirador, objetivo, 0);
		assertEquals(1, total, 1e-9);
		objetivo.setTamanode_unidad(20);
		// Ten shots cannot remove 20 models.
		assertEquals(0, calculo.probab_destruir(unidad(5, HOMBRE, 10, 10, reglas(), "Ballesta"), objetivo, 0), E);
		objetivo.setReglas_especiales(diez("Inmune a psicología"));
		assertEquals(0, calculo.probab_provocar_chequeo(tirador, objetivo, 0), E);
	}
}
