/*
 * Checks Unidad's own arithmetic without any screen: attacks by ranks and flank, rank bonus, 2D6
 * and several-dice odds, failed leadership tests, profile changes from equipment and special
 * rules, the mount's own unit and shot counts. Units come from Pantallas.unidad. Equipment and
 * rules show in the profile only after the matching aplicar_ methods are called, so each test
 * calls them before it reads the profile.
 */
package evlavo.hammerchance;

import static evlavo.hammerchance.Pantallas.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unit's own rules: attacks, ranks, dice, leadership, equipment, special rules, mount. */
@RunWith(RobolectricTestRunner.class)
public class UnidadTest {

	static final String HOMBRE = "4,3,3,3,3,1,3,1,7,0,0,0,0,0";
	static final double E = 1e-9;

	@Test
	public void ataquesSegunFilasYLado() {
		Unidad u = unidad(5, HOMBRE, 20, 5, reglas());
		// Twenty men 5 wide, with two fighting ranks, make 5 × 2 = 10 attacks.
		assertEquals(10, u.cuantos_ataques(5));
		u.setTamanode_unidad(12);
		u.setFilas_atacando(3);
		// Twelve men 5 wide, with three fighting ranks, give 5 + 5 + 2 = 12.
		assertEquals(12, u.cuantos_ataques(5));
		u.setLuchando_por(1);
		assertEquals(5, u.cuantos_ataques(5));
		u.setGrupo_de_mando(new Boolean[]{false, true, false});
		// luchando_por 1 drops the count to 5, and the command-group array with its second entry
		// true brings it to 6.
		assertEquals(6, u.cuantos_ataques(5));
		Unidad ogros = unidad(12, "6,3,2,4,4,3,2,3,7,0,0,0,1,0", 9, 3, reglas());
		// Nine ogres 3 wide with 3 attacks each: two ranks of 3 give 18.
		assertEquals(18, ogros.cuantos_ataques(3));
		Unidad incompletos = unidad(12, "6,3,2,4,4,3,2,2,7,0,0,0,1,0", 8, 3, reglas());
		incompletos.setFilas_atacando(3);
		// Eight ogres 3 wide with 2 attacks and three fighting ranks: (3 + 3 + 2) × 2 = 16.
		assertEquals(16, incompletos.cuantos_ataques(3));
	}

	@Test
	public void bonoPorFilas() {
		// The expected bonus is the number of full ranks behind the first: 23 men 5 wide give 3,
		// 14 give 1 and 4 give 0.
		assertEquals(3, unidad(5, HOMBRE, 23, 5, reglas()).getBono_filas());
		assertEquals(1, unidad(5, HOMBRE, 14, 5, reglas()).getBono_filas());
		assertEquals(0, unidad(5, HOMBRE, 4, 5, reglas()).getBono_filas());
		Unidad ogros = unidad(12, "6,3,2,4,4,3,2,3,7,0,0,0,1,0", 9, 3, reglas());
		assertEquals(2, ogros.getBono_filas());
		ogros.setTamanode_fila(2);
		// Nine ogres 3 wide give 2; at width 2 the expected bonus drops to 0.
		assertEquals(0, ogros.getBono_filas());
	}

	@Test
	public void probabilidadesDeLosDados() {
		Unidad u = new Unidad();
		assertEquals(6 / 36.0, u.probabSacar_x_en_2D6(7), E);
		assertEquals(1 / 36.0, u.probabSacar_x_en_2D6(12), E);
		assertEquals(0, u.probabSacar_x_en_2D6(13), E);
		// At least 10 on two dice is 6/36 = 1/6, and 13 cannot be reached.
		assertEquals(1 / 6.0, u.probab_superar_dificultad(2, 10), E);
		assertEquals(1, u.probab_superar_dificultad(3, 3), E);
		assertEquals(0, u.probab_superar_dificultad(2, 13), E);
	}

	@Test
	public void chequeoDeLiderazgoFallido() {
		Unidad u = unidad(5, "4,3,3,3,3,1,3,1,8,0,0,0,0,0", 10, 5, reglas());
		// Ld 8 with modifier 1 fails above 7 on 2D6: 15/36.
		assertEquals(15 / 36.0, u.probabFallar_chequeo(1), E);
		assertEquals(35 / 36.0, u.probabFallar_chequeo(6), E);
		// por debajo de 2 solo pasa con un 2
		assertEquals(35 / 36.0, u.probabFallar_chequeo(7), E);
		u.setReglas_especiales(diez("Tozudez"));
		// With Tozudez and modifier 3 the test expects 10/36, the chance to roll above the
		// unmodified Ld 8.
		assertEquals(10 / 36.0, u.probabFallar_chequeo(3), E);
		u.setReglas_especiales(diez("Sangre fría"));
		assertEquals(0, u.probabFallar_chequeo(3), E);
	}

	@Test
	public void equipoCambiaElPerfil() {
		Unidad alabarderos = unidad(5, HOMBRE, 10, 5, reglas(), "Alabarda", "Armadura ligera", "Escudo");
		alabarderos.aplicar_equipo_atributos();
		alabarderos.aplicar_equipo_reglas();
		// Alabarda raises F from 3 to 4, and the light armour gives SA 5. SE stays 0, while the
		// Escudo alone gives SE 6, and the unit gains Requiere ambas manos.
		assertEquals(4, alabarderos.getAtributos()[3]);
		assertEquals(5, alabarderos.getAtributos()[9]);
		assertEquals(0, alabarderos.getAtributos()[10]);
		assertTrue(alabarderos.tiene_regla_especial("Requiere ambas manos"));
		Unidad escudo = unidad(5, HOMBRE, 10, 5, reglas(), "Escudo");
		escudo.aplicar_equipo_atributos();
		assertEquals(6, escudo.getAtributos()[10]);
		Unidad caballeros = unidad(1, "4,4,3,3,3,1,3,1,8,0,0,0,2,1", 5, 5, reglas(), "Lanza de caballería", "Armadura pesada", "Escudo");
		caballeros.aplicar_equipo_atributos();
		assertEquals(3, caballeros.getAtributos()[3]);
		// Lanza de caballería leaves F 3 when the unit has not charged, and raises it to 5 when
		// cargado is set. Heavy armour and shield give SA 3.
		assertEquals(3, caballeros.getAtributos()[9]);
		Unidad cargando = unidad(1, "4,4,3,3,3,1,3,1,8,0,0,0,2,1", 5, 5, reglas(), "Lanza de caballería");
		cargando.setCargado(true);
		cargando.aplicar_equipo_atributos();
		assertEquals(5, cargando.getAtributos()[3]);
	}

	@Test
	public void reglasEspecialesCambianElPerfil() {
		Unidad u = unidad(4, HOMBRE, 10, 5, reglas("Furia asesina", "Regeneración(5)", "Piel escamosa(5)", "Salvación especial(4+)"), "Armadura ligera");
		u.aplicar_equipo_atributos();
		u.aplicar_reglas_especiales();
		// Furia asesina is expected to raise the attacks to 2 and add Inmune a psicología.
		// Regeneración(5) sets index 11 to 5. Piel escamosa(5) with light armour gives SA 4, and
		// the ward save sets SE to 4.
		assertEquals(2, u.getAtributos()[7]);
		assertTrue(u.tiene_regla_especial("Inmune a psicología"));
		assertEquals(5, u.getAtributos()[11]);
		assertEquals(4, u.getAtributos()[9]);
		assertEquals(4, u.getAtributos()[10]);
		Unidad muerto = unidad(2, HOMBRE, 10, 5, reglas("No muerto", "Siempre ataca primero", "Siempre ataca último"));
		muerto.aplicar_reglas_especiales();
		assertTrue(muerto.tiene_regla_especial("Miedo") && muerto.tiene_regla_especial("Indesmoralizable"));
		// No muerto adds Miedo and Indesmoralizable. With both Siempre ataca primero and Siempre
		// ataca último, the test expects neither to remain.
		assertFalse(muerto.tiene_regla_especial("Siempre ataca primero") || muerto.tiene_regla_especial("Siempre ataca último"));
	}

	@Test
	public void salvacionEspecialContraDisparosSeQuedaConLaMejor() {
		Unidad u = unidad(3, "4,3,3,3,3,1,3,1,7,5,5,0,0,0", 10, 5, reglas("Salvación especial(4+)"));
		u.aplicar_reglas_especiales_disparo();
		// The 4+ ward replaces SE 5 and leaves SA 5 alone. A unit with SE 4 keeps it over a 6+
		// ward.
		assertEquals(4, u.getAtributos()[10]);
		assertEquals(5, u.getAtributos()[9]);
		Unidad mejor = unidad(3, "4,3,3,3,3,1,3,1,7,0,4,0,0,0", 10, 5, reglas("Salvación especial(6+)"));
		mejor.aplicar_reglas_especiales_disparo();
		assertEquals(4, mejor.getAtributos()[10]);
	}

	@Test
	public void monturaLlevaSuPerfil() {
		Unidad caballeros = unidad(1, "4,4,3,3,3,1,3,1,8,0,0,0,2,1", 6, 3, reglas());
		caballeros.setAtributos_montura(new int[]{8, 3, 0, 3, 3, 1, 3, 1, 5, 0, 0, 0, 0, 0});
		caballeros.setReglas_especiales_montura(diez("Miedo"));
		Unidad montura = caballeros.dameMontura();
		assertEquals(8, montura.getAtributos()[0]);
		// The mount's unit carries M 8 and makes 3 attacks at width 3, from its single attack per
		// model.
		assertEquals(3, montura.cuantos_ataques(3));
		caballeros.aplicar_reglas_especiales();
		// The mount's Miedo becomes the unit's own rule after aplicar_reglas_especiales.
		assertTrue(caballeros.tiene_regla_especial("Miedo"));
	}

	@Test
	public void disparosPorFilasYDisparosMultiples() {
		Unidad ballesteros = unidad(5, HOMBRE, 23, 10, reglas(), "Ballesta");
		// Twenty-three crossbowmen 10 wide give 20 shots, and 15 give 15. The Ballesta's strength
		// is 4, and a Repetidora unit of 10 gives 20.
		assertEquals(20, ballesteros.cuantos_disparos());
		ballesteros.setTamanode_unidad(15);
		assertEquals(15, ballesteros.cuantos_disparos());
		assertEquals(4, ballesteros.getFuerza_arma());
		Unidad repetidoras = unidad(6, HOMBRE, 10, 5, reglas(), "Repetidora");
		assertEquals(20, repetidoras.cuantos_disparos());
		// una regla corta junto a Disparos múltiples no impide leer el número
		Unidad salvas = unidad(5, HOMBRE, 1, 1, reglas(), "Cañón de salvas");
		assertTrue(salvas.cuantos_disparos() > 1);
	}
}
