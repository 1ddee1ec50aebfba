package evlavo.hammerchance;

import android.app.Application;
import android.graphics.Color;

import java.io.Serializable;

/**
 * This holds one unit's profile and combat state. The equipment and rule methods change its arrays
 * in place, so the order in which they are called decides the final profile.
 */
public class Unidad extends Application implements Serializable {

    //Atributos
    private String nombre;                  // Características de cómo se compone la unidad
    private int ejercito = 0;             // cada dato se guarda en una variable (int, String, boolean o array de ellos)
    private int clase = 0;                // hay un set y un get para cada variable.
    private int posicion = 0;
    private int[] atributos = new int[15];// AT, HA, HP, F, R, H, I, A, Lid, sa, se, reg, tipo tropa, bono mando
    private int[] atributos_montura = new int[15];// Se utiliza con la caballería e indica los atributos de la montura
    private int tamanode_unidad = 0;
    private int tamanode_fila = 0;
    private String[] equipo = new String[10];
    private String[] reglas_especiales = new String[10];
    private String[] reglas_especiales_montura = new String[10];
    private Boolean[] grupo_de_mando = {false, false, false}; // {estandarte, campeón, músico}
    private String tipo_unidad;
    private int filas_atacando;
    private int bonos = 0;                //Bonos que da la unidad AL EJÉRCITO si es personaje
    private int luchando_por = 0;                    //0=luchando por ese bando, 1=haciendo tablas con, 2=defendiendo.
    private boolean carga = false;

    // Setters y getters
    public String getNombre() {
        return this.nombre;
    }

    public String setNombre(String palabra) {
        this.nombre = palabra;
        return this.nombre;
    }

    public int getEjercito() {
        return this.ejercito;
    }

    public int setEjercito(int ejercito) {
        this.ejercito = ejercito;
        return this.ejercito;
    }

    public int[] getAtributos() {
        return this.atributos;
    }

    public int[] setAtributos(int[] atrib) {
        this.atributos = atrib;
        return this.atributos;
    }

    public int[] getAtributos_montura() {
        return this.atributos_montura;
    }

    public int[] setAtributos_montura(int[] atrib) {
        this.atributos_montura = atrib;
        return this.atributos_montura;
    }

    public int getBonos() {
        return bonos;
    }

    public int setBonos(int n) {
        this.bonos = n;
        return this.bonos;
    }

    public String getTipo_unidad() {
        return this.tipo_unidad;
    }

    /**
     * This reads the array passed in, not this unit's own attributes. Codes outside 0..9 store an
     * empty name.
     */
    public String setTipo_unidad(int[] atributos) {
        String tipo = "";
        if (atributos[12] == 0) tipo = "infanteria";
        if (atributos[12] == 1) tipo = "infanteria monstruosa";
        if (atributos[12] == 2) tipo = "caballeria";
        if (atributos[12] == 3) tipo = "caballeria monstruosa";
        if (atributos[12] == 4) tipo = "enjambre";
        if (atributos[12] == 5) tipo = "bestia de guerra";
        if (atributos[12] == 6) tipo = "bestia monstruosa";
        if (atributos[12] == 7) tipo = "carro";
        if (atributos[12] == 8) tipo = "maquina de guerra";
        if (atributos[12] == 9) tipo = "monstruo";

        this.tipo_unidad = tipo;
        return tipo;
    }

    public String[] getReglas_especiales() {
        return this.reglas_especiales;
    }

    public String[] setReglas_especiales(String[] reglas) {
        this.reglas_especiales = reglas;
        return this.reglas_especiales;
    }

    public String[] getReglas_especiales_montura() {
        return this.reglas_especiales_montura;
    }

    public String[] setReglas_especiales_montura(String[] reglas) {
        this.reglas_especiales_montura = reglas;
        return this.reglas_especiales_montura;
    }

    public Boolean[] getGrupo_de_mando() {
        return this.grupo_de_mando;
    }

    public Boolean[] setGrupo_de_mando(Boolean[] gdm) {
        this.grupo_de_mando = gdm;
        return this.grupo_de_mando;
    }

    public int getTamanode_unidad() {
        return this.tamanode_unidad;
    }

    public int setTamanode_unidad(int tamano) {
        this.tamanode_unidad = tamano;
        return this.tamanode_unidad;
    }

    public String[] getEquipo() {
        return this.equipo;
    }

    public String[] setEquipo(String[] items) {
        this.equipo = items;
        return this.equipo;
    }

    public int getTamanode_fila() {
        return this.tamanode_fila;
    }

    public int setTamanode_fila(int fila) {
        this.tamanode_fila = fila;
        return this.tamanode_fila;
    }

    public int getFilas_atacando() {
        return this.filas_atacando;
    }

    public int setFilas_atacando(int fila) {
        this.filas_atacando = fila;
        return this.filas_atacando;
    }

    public int getClase() {
        return this.clase;
    }

    public void setClase(int clase) {
        this.clase = clase;
    }

    public int getPosicion() {
        return this.posicion;
    }

    public void setPosicion(int posicion) {
        this.posicion = posicion;
    }

    public boolean isCargado() {
        return carga;
    }

    public void setCargado(boolean carga) {
        this.carga = carga;
    }

    public int getLuchando_por() {
        return this.luchando_por;
    }

    public void setLuchando_por(int luchando_por) {
        this.luchando_por = luchando_por;
    }

    //devuelve true si la unidad tiene esa regla especial, si no la tiene devuelve false
    //basta con que alguna regla contenga el texto buscado
    public Boolean tiene_regla_especial(String regla) {
        // Rules match by substring, so a search for "Demonio" also finds "Demonio de Khorne".
        // Every slot must hold a string, because contains is called on each one, and a null slot
        // throws NullPointerException. The default array starts as ten nulls, so it has to be
        // replaced through the setter before this is called.
        Boolean latiene = false;
        for (int i = 0; i < this.getReglas_especiales().length; i++) {
            if (this.getReglas_especiales()[i].contains(regla)) latiene = true;
        }
        return latiene;
    }

    //devuelve true si la unidad tiene ese equipo, si no lo tiene devuelve false
    //basta con que algún equipo contenga el texto buscado
    public Boolean tiene_equipo(String equipo) {
        Boolean latiene = false;
        for (int i = 0; i < this.getEquipo().length; i++) {
            if (this.getEquipo()[i].contains(equipo)) latiene = true;
        }
        return latiene;
    }

    //calcula los ataques que da una unidad, "minis_contacto" son las miniaturas que están en contacto
    //con la unidad enemiga.
    public int cuantos_ataques(int minis_contacto) {
        // A tamanode_fila of 0 throws ArithmeticException on the division below. For example, with
        // 20 models in ranks of 5, 2 attacking rows, A 1 and 5 in contact, there are 4 full ranks,
        // so the result is 1·5 + 1·5 = 10.
        int miniaturas = this.getTamanode_unidad();
        int fila = this.getTamanode_fila();
        int filas_atacando = this.getFilas_atacando();
        int filas_completas = miniaturas / fila;
        int minis_sobrantes = miniaturas % fila;
        int ataques = 0;

        if (this.getLuchando_por() == 0) {     // Si está luchando por ese bando
            // For example, with 12 models in ranks of 5, 3 attacking rows, A 1 and 5 in contact,
            // there are 2 full ranks and 2 spare models. The result is 5 + 1·5 + min(5,2) = 12.
            if (miniaturas > fila) {
                //Si las miniaturas son mas de una fila
                if (this.getAtributos()[12] != 1 && this.getAtributos()[12] != 3) {
                    // si no son infanteria ni caballeria monstruosa, las filas de apoyo dan un ataque por miniatura
                    if (filas_completas >= filas_atacando) {
                        //Hay filas completas suficientes: atacan todas las filas atacantes
                        ataques = this.getAtributos()[7] * minis_contacto + (filas_atacando - 1) * minis_contacto;
                    } else {
                        //Si no, atacan las filas completas y las miniaturas sobrantes
                        ataques = this.getAtributos()[7] * minis_contacto + (filas_completas - 1) * (minis_contacto)
                                + Math.min(minis_contacto, minis_sobrantes);
                    }
                } else {                            //si son monstruosos, el apoyo da hasta 3 ataques por miniatura
                    // Monstrous supporting ranks give up to 3 attacks each, limited by A. For
                    // example, with A 3, 3 in contact and 2 attacking rows with enough full ranks,
                    // the result is 3·3 + 1·3·3 = 18.
                    if (filas_completas >= filas_atacando) {
                        //Hay filas completas suficientes: atacan todas las filas atacantes
                        ataques = this.getAtributos()[7] * minis_contacto
                                + (filas_atacando - 1) * minis_contacto * Math.min(3, this.getAtributos()[7]);
                    } else {
                        //Si no, atacan las filas completas y las miniaturas sobrantes
                        int num = filas_completas - 1;
                        // For example, with 8 models in ranks of 3, 3 attacking rows, A 2 and 3 in
                        // contact, there are 2 full ranks and 2 spare models. The result is 2·3 +
                        // (1·3 + min(3,2))·min(3,2) = 16.
                        ataques = this.getAtributos()[7] * minis_contacto + (num * minis_contacto + Math.min(minis_contacto, minis_sobrantes)) * Math.min(3, this.getAtributos()[7]);
                    }
                }
            } else ataques = Math.min(minis_contacto, miniaturas) * this.getAtributos()[7];
        }

        // These two modes replace whatever was computed above, so only the front rank counts. Any
        // luchando_por value other than 0, 1 or 2 leaves 0 attacks.
        if (this.getLuchando_por() == 1)
            ataques = minis_contacto * this.getAtributos()[7];       //la unidad está haciendo tablas con, solo ataca por una fila!
        if (this.getLuchando_por() == 2)
            ataques = minis_contacto * this.getAtributos()[7];       //la unidad está defendiendo!

        // Slot 1 of grupo_de_mando adds exactly one attack, in every fighting mode.
        if (this.getGrupo_de_mando()[1]) ataques = ataques + 1;  //si tiene campeón

        return ataques;
    }

    //añade un equipo al primer hueco vacío que encuentra
    public String[] anade_equipo(String objeto) {
        int posicion = 0;
        String [] equipo = this.getEquipo();

        //Busca el primer hueco vacío; si no hay ninguno se usa la posición 0
        for (int i = 0; i < equipo.length; i++) {
            if (equipo[i] == null || equipo[i].equals("")) {
                posicion = i;
                break;
            }
        }
        // When all slots are taken, slot 0 is overwritten and its item is lost. The array is
        // changed in place, so any other unit that shares it, for example through esIguala or
        // dameMontura, sees the change too.
        equipo[posicion] = objeto;

        this.equipo = equipo;
        return this.equipo;
    }

    //elimina el equipo que quieras, le das el nombre y si lo tiene lo elimina
    public String[] quita_equipo(String objeto) {
        String equipo[] = this.getEquipo();
        if (this.tiene_equipo(objeto) == true) {
            for (int i = 0; i < this.getEquipo().length; i++) {
                // The test runs the other way from tiene_equipo. An entry is cleared when the
                // entry's text appears inside the argument. For example, with the entry "Escudo
                // encantado", quita_equipo("Escudo") passes the guard but clears nothing, because
                // "Escudo" does not contain "Escudo encantado".
                if ((objeto.indexOf(this.getEquipo()[i])) != -1) equipo[i] = "";  //si el elemento equipo[i] está contenido en objeto, equipo[i]=""
            }
        }
        this.equipo = equipo;
        return this.equipo;
    }

    //añade una regla especial al primer hueco vacío que encuentra
    public String[] anade_regla_especial(String regla) {
        int posicion = 0;
        String[] reglas = this.getReglas_especiales();

        //Busca el primer hueco vacío; si no hay ninguno se usa la posición 0
        for (int i = 0; i < reglas.length; i++) {
            if (reglas[i] == null || reglas[i].equals("")) {
                posicion = i;
                break;
            }
        }
        // With no free slot, the rule in slot 0 is replaced. Rules are never checked for
        // duplicates here, so repeated calls can fill every slot with the same rule.
        reglas[posicion] = regla;

        this.reglas_especiales = reglas;
        return this.reglas_especiales;
    }

    //elimina la regla especial que quieras, le das el nombre y si la tiene la elimina
    public String[] quita_regla_especial(String regla) {
        String[] reglas = this.getReglas_especiales();
        if (this.tiene_regla_especial(regla) == true) {
            for (int i = 0; i < this.getReglas_especiales().length; i++) {
                // As in quita_equipo, a rule is cleared only when its whole text appears inside
                // the argument. A longer stored rule that merely contains the argument stays.
                if ((regla.indexOf(this.getReglas_especiales()[i]) != -1))
                    reglas[i] = "";  //si el elemento reglas[i] está contenido en regla, reglas[i]=""
            }
        }
        this.reglas_especiales = reglas;
        return this.reglas_especiales;
    }

    public int[] aplicar_equipo_atributos() {
        String[] armas = App.getContext().getResources().getStringArray(R.array.nombres_armas_combate);
        String[] atributos_armas = App.getContext().getResources().getStringArray(R.array.atributos_armas_combate);
        String[] armaduras = App.getContext().getResources().getStringArray(R.array.nombres_armaduras);
        String[] atributos_armaduras = App.getContext().getResources().getStringArray(R.array.atributos_armaduras);


        // This is the same array as this.atributos, not a copy. Every change below takes effect at
        // once, and calling the method again stacks the weapon and armour bonuses a second time.
        int[] atributos_cambiados = this.getAtributos();


        boolean tiene_arma = false;

        //Armas: cada entrada de atributos_armas es "atributo,aumento,condición",
        //con condición 0 = siempre y 1 = solo cuando la unidad carga

        for (int j = 0; j < armas.length; j++) {
            if (this.tiene_equipo(armas[j]) == true) {
                tiene_arma = true;

                String s = atributos_armas[j];
                int atributo = Integer.parseInt(s.split(",")[0]);
                int aumento = Integer.parseInt(s.split(",")[1]);
                // Each atributos_armas entry must have three comma-separated integers, or parseInt
                // throws. The first one indexes atributos, so it must be between 0 and 14.
                if (Integer.parseInt(s.split(",")[2]) == 0) atributos_cambiados[atributo] += aumento;
                // Charge-only bonuses read isCargado, so setCargado has to come before this
                // method.
                if (Integer.parseInt(s.split(",")[2]) == 1 && this.isCargado() == true) atributos_cambiados[atributo] += aumento;

            }
        }

        //Las armaduras mejoran la salvación por armadura (atributo 9), que baja al mejorar; 0 equivale a sin salvación (7).
        for (int j = 0; j < armaduras.length; j++) {
            if (this.tiene_equipo(armaduras[j]) == true) {
                if (atributos_cambiados[9] == 0) atributos_cambiados[9] = 7;
                // For example, no armour (0) plus an armour worth 1 gives 7 − 1 = 6. A second
                // matching armour lowers it again.
                int aumento = Integer.parseInt(atributos_armaduras[j]);
                atributos_cambiados[9] -= aumento;
            }
        }

        // Cavalry types 2 and 3 always improve the armour save by one more point, with or without
        // armour. For example, 0 becomes 6.
        if (this.getAtributos()[12] == 2 || this.getAtributos()[12] == 3) {
            if (atributos_cambiados[9] == 0) atributos_cambiados[9] = 7;
            atributos_cambiados[9] -= 1;
        }


        // The shield bonus applies only when no close-combat weapon matched, for types 0 and 1,
        // while luchando_por is 0. It lowers atributos[10], and Muro de escudos lowers it one
        // more.
        if (tiene_arma == false && (this.tiene_equipo("Escudo") && (this.getAtributos()[12] == 0 || this.getAtributos()[12] == 1) && this.getLuchando_por() ==  0)) {
            if (atributos_cambiados[10] == 0) atributos_cambiados[10] = 7;
            atributos_cambiados[10] -= 1;
            if (this.tiene_regla_especial("Muro de escudos")) atributos_cambiados[10] -= 1;
        }

        //En caballería monstruosa se usan la R y las H más altas entre jinete y montura
        if (this.getAtributos()[12] == 3) {             //tipo tropa = 3 que es caballeria monstruosa
            // getAtributos() is the same array already changed above, so weapon bonuses to R or H
            // are part of the rider value being compared.
            atributos_cambiados[5] = Math.max(this.getAtributos()[5], this.getAtributos_montura()[5]);
            atributos_cambiados[4] = Math.max(this.getAtributos()[4], this.getAtributos_montura()[4]);
        }

        this.atributos = atributos_cambiados;

        return atributos_cambiados;
    }

    public String[] aplicar_equipo_reglas() {
        String[] armas = App.getContext().getResources().getStringArray(R.array.nombres_armas_combate);
        String[] reglas_armas = App.getContext().getResources().getStringArray(R.array.reglas_armas_combate);
        String[] reglas_cambiadas = this.getReglas_especiales();
        String[] reglas_armaduras = App.getContext().getResources().getStringArray(R.array.reglas_armaduras);
        String[] armaduras = App.getContext().getResources().getStringArray(R.array.nombres_armaduras);


        //Armas
        for (int j = 0; j < armas.length; j++) {
            if (this.tiene_equipo(armas[j]) == true) {

                // Each reglas_armas entry is a comma-separated list of rule names. A rule is added
                // only if no existing rule already contains its text.
                String[] reglas_del_arma = reglas_armas[j].split(",");

                for (int k = 0; k < reglas_del_arma.length; k++) {
                    if (this.tiene_regla_especial(reglas_del_arma[k]) == false)
                        this.anade_regla_especial(reglas_del_arma[k]);
                }
            }
        }

        //Armaduras
        for (int j = 0; j < armaduras.length; j++) {
            if (this.tiene_equipo(armaduras[j]) == true) {

                String[] reglas_de_armadura = reglas_armaduras[j].split(",");

                for (int k = 0; k < reglas_de_armadura.length; k++) {
                    if (this.tiene_regla_especial(reglas_de_armadura[k]) == false)
                        this.anade_regla_especial(reglas_de_armadura[k]);
                }
            }
        }
        this.reglas_especiales = reglas_cambiadas;
        return reglas_cambiadas;
    }

    // Atributos y reglas especiales
    // Se aplican las reglas especiales
    //En cada if:
    //  se comprueba si la unidad posee la regla especial o el equipo
    //     si la posee se cambian los atributos o se añaden las reglas que correspondan
    public void aplicar_reglas_especiales() {
        // Order matters throughout this method. Rules added by one block are seen by the blocks
        // below it: Demonio adds "Ataques demoniacos" and then Ataques mágicos, Marca de Khorne
        // adds Furia asesina and then +1 A, and Acechante forestal adds Destreza marcial and then
        // an extra row. Calling the method twice adds the rules again and repeats every increment.
        int[] atributos = this.getAtributos();

        if(tiene_regla_especial("No muertos de Nehekhara"))anade_regla_especial("No muerto");

        if (tiene_regla_especial("Constructo animado")) {
            atributos[10] = 5;
            this.setAtributos(atributos);
        }
        if (tiene_regla_especial("Piel de piedra")) {
            atributos[9] = 3;
            this.setAtributos(atributos);
        }

        if (tiene_regla_especial("Acechante forestal")) {
            anade_regla_especial("Destreza marcial");
            anade_regla_especial("Destreza homicida");
        }

        if (tiene_regla_especial("Espíritu del bosque")) {
            anade_regla_especial("Inmune a psicología");
            anade_regla_especial("Ataques mágicos");
            if (atributos[10] == 0) atributos[10] = 7;
            atributos[10] -= 1;
            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Tatuajes talismánicos")) {
            if (atributos[10] == 0) atributos[10] = 7;
            atributos[10] -= 1;
            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Hijas de la eternidad")) {
            atributos[10] = 4;
            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Presa de Slaanesh")) {
            atributos[10] = 4;
            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Danza de la muerte")) {
            atributos[10] = 4;
            this.setAtributos(atributos);
        }


        if (this.tiene_regla_especial("Voto del Grial")) {
            anade_regla_especial("Inmune a psicología");
            anade_regla_especial("Ataques mágicos");
        }

        // Matching is by substring, so any rule text containing "No muerto", including the one
        // added from "No muertos de Nehekhara", triggers this block.
        if (this.tiene_regla_especial("No muerto")) {
            anade_regla_especial("Inmune a psicología");
            anade_regla_especial("Indesmoralizable");
            anade_regla_especial("Miedo");
            anade_regla_especial("Inestable");
        }


        if (tiene_regla_especial("Carga trepidante") && this.isCargado()) atributos[3] += 1;

        if (tiene_regla_especial("Cazadores de almas")) {
            anade_regla_especial("Ataques mágicos");
            anade_regla_especial("Ataques flamígeros");
        }

        // Any rule containing "Demonio", such as "Demonio de Khorne", also triggers this block.
        if (this.tiene_regla_especial("Demonio")) {
            anade_regla_especial("Ataques demoniacos");
            anade_regla_especial("Aura demoniaca");
            anade_regla_especial("Miedo");
            anade_regla_especial("Inmune a psicología");
            anade_regla_especial("Inestabilidad demoniaca");
        }

        // This must stay below the Demonio block, which adds "Ataques demoniacos" just above.
        if (this.tiene_regla_especial("Ataques demoniacos")) {
            anade_regla_especial("Ataques mágicos");
        }

        if (tiene_regla_especial("Demonio de Khorne") && this.isCargado()) atributos[3] += 1;

        if (this.tiene_regla_especial("Demonio de Tzeentch")) {
        }

        if (this.tiene_regla_especial("Demonio de Nurgle")) {
        }

        if (this.tiene_regla_especial("Demonio de Slaanesh")) {
            anade_regla_especial("Poder de penetración");
        }

        if (this.tiene_regla_especial("Marca de Khorne")) {
            anade_regla_especial("Furia asesina");
        }

        if (this.tiene_regla_especial("Marca de Tzeentch")) {
            if (atributos[10] == 0) atributos[10] = 7;
            atributos[10] -= 1;

            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Marca de Slaanesh")) {
            anade_regla_especial("Inmune a psicología");
        }

        // This runs after Marca de Tzeentch and any earlier step, and sets atributos[10] to 5
        // outright, overwriting what they did.
        if (this.tiene_regla_especial("Aura demoniaca")) {
            atributos[10] = 5;
            this.setAtributos(atributos);
        }

        if (tiene_regla_especial("Carga homicida") && this.isCargado()) atributos[3] += 1;

        // This also picks up the Destreza marcial that Acechante forestal adds higher up.
        if (this.tiene_regla_especial("Destreza marcial")) this.setFilas_atacando(this.getFilas_atacando() + 1);

        if (this.tiene_regla_especial("Testigo del destino")) {
            atributos[10] = 4;
            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Firmeza") && this.isCargado()) atributos[3] += 1;

        if (this.tiene_regla_especial("Rebanadora")) atributos[3] += 1;

        if (this.tiene_regla_especial("Grandotez")) {
            atributos[3] += 1;
            atributos[1] += 1;
        }

        if (this.tiene_regla_especial("Colmillos a la carga") && this.isCargado())
            atributos[3] += 2;

        if (this.tiene_regla_especial("Pinturas de guerra")) {
            if (atributos[10] == 0) atributos[10] = 7;
            atributos[10] -= 1;

            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Arremetida")) {
            anade_regla_especial("Impactos por carga(1)");
        }

        if (this.tiene_regla_especial("Aura de escarcha")) {
            anade_regla_especial("Ataques mágicos");
        }

        //Regla del tipo tropa 4= enjambre
        if (this.getAtributos()[12] == 4) {
            anade_regla_especial("Inestable");
            anade_regla_especial("Indesmoralizable");
            anade_regla_especial("Hostigadores");
        }

        //Si no es infantería, infantería monstruosa, caballería ni caballería monstruosa
        //resto 1 de las filas atacantes

        if (this.getAtributos()[12] != 0 && this.getAtributos()[12] != 1 && this.getAtributos()[12] != 2 && this.getAtributos()[12] != 3)
            this.setFilas_atacando(this.getFilas_atacando() - 1);

        //Añadir regla especial "golpetazo" a los siguientes tipos de tropa:
        // 1 infanteria monstruosa
        // 3 caballeria monstruosa
        // 6 bestia monstruosa
        if (this.getAtributos()[12] == 1 || this.getAtributos()[12] == 3 || this.getAtributos()[12] == 6)
            anade_regla_especial("Golpetazo");

        //añade la regla especial miedo si la montura lo tiene.
        if ((this.getAtributos()[12] == 2 || this.getAtributos()[12] == 3) && this.dameMontura().tiene_regla_especial("Miedo"))
            anade_regla_especial("Miedo");

        //Añadir Golpetazo atronador al tipo de tropa 7, carros
        if (this.getAtributos()[12] == 7) anade_regla_especial("Golpetazo atronador");

        // The extra row applies only when the unit is not charging. The charge flag must be set
        // before this method runs.
        if (this.tiene_regla_especial("Filas adicionales") && this.isCargado() == false) {
            this.setFilas_atacando(this.getFilas_atacando() + 1);
        }

        // This picks up the Furia asesina added by Marca de Khorne above, giving +1 A.
        if (this.tiene_regla_especial("Furia asesina")) {
            atributos[7] += 1;
            this.setAtributos(atributos);
            anade_regla_especial("Inmune a psicología");
        }

        if (this.tiene_regla_especial("Etéreo") && this.tiene_regla_especial("Ataques mágicos") == false) {
            anade_regla_especial("Ataques mágicos");
        }

        if (this.tiene_regla_especial("Terror")) {
            anade_regla_especial("Miedo");
        }

        if (this.tiene_regla_especial("Carga devastadora") && this.isCargado())
            atributos[7] += 1;


        //Cuando hay números las reglas especiales las hacemos de la siguente manera.
        //Primero se comprueba si posee una regla especial
        //Si la posee se recorre el array de reglas especiales buscando las que empiezan igual
        //y se recorta el string de la posición i para obtener el número como un substring.
        //Se convierte el substring en un número

        //Regla enteros en el array
        if (this.tiene_regla_especial("Piel escamosa")) {
            for (int i = 0; i < this.getReglas_especiales().length; i++) {
                // The stored form is "Piel escamosa" plus one separator character and a single
                // digit, such as "Piel escamosa(5)". Only the character at index 14 is parsed, and
                // a non-digit there throws NumberFormatException.
                if (this.getReglas_especiales()[i].length() > 13 && (this.getReglas_especiales()[i].substring(0, 13)).equals("Piel escamosa")) {
                    int num = Integer.parseInt((this.getReglas_especiales()[i].substring(14, 15)));
                    if (atributos[9] == 0) atributos[9] = num;
                    else {
                        // The scale save is combined with the existing armour save on the 7-based
                        // scale. For example, armour 5 and scales 5 give 5 + 5 − 7 = 3. With no
                        // armour (0), the scale value is used as it stands.
                        atributos[9] = atributos[9] + num - 7;
                        this.setAtributos(atributos);
                    }
                    // The floor is 1. For example, armour 4 and scales 3 give 0, which is raised
                    // to 1.
                    if(atributos[9] < 1)atributos[9] = 1;
                }
            }
        }

        //Regla enteros en el array
        //Si tiene salvación especial recorre el array y: Si la nueva salvación es menor que actual
        // (que estará en el intervalo 1..6) la toma. Si es mayor que la actual la ignora. Y si la actual
        //no está en el intervalo 1..6 entonces la asigna usando la nueva.
        if (this.tiene_regla_especial("Salvación especial")) {
            for (int i = 0; i < this.getReglas_especiales().length; i++) {
                // The expected form is "Salvación especial" (18 characters), one separator and a
                // single digit at index 19, such as "Salvación especial(4+)". The text must be
                // longer than 20 characters to be read.
                if (this.getReglas_especiales()[i].length() > 20 && (this.getReglas_especiales()[i].substring(0, 18)).equals("Salvación especial")) {
                    int num = Integer.parseInt((this.getReglas_especiales()[i].substring(19, 20)));
                    // The lower, better value is kept, and the result is never better than 3. For
                    // example, a current 5 and a new 4 give 4, and a new 2 gives 3.
                    if (atributos[10] == 0 || atributos[10] > 6) atributos[10] = num;
                    else atributos[10] = Math.min(atributos[10], num);
                    if(atributos[10] < 3) atributos[10] = 3;
                    this.setAtributos(atributos);
                }
            }
        }

        //Regla enteros en el array
        if (this.tiene_regla_especial("Regeneración")) {
            for (int i = 0; i < this.getReglas_especiales().length; i++) {
                // A bare "Regeneración", or one with just one extra character, gets 4. With
                // "Regeneración(5)" the digit at index 13 is used. The better of that digit and
                // the current value is kept, unless the current value is outside 1..6.
                if (this.getReglas_especiales()[i].length() > 11 && (this.getReglas_especiales()[i].substring(0, 12)).equals("Regeneración")) {
                    if (this.getReglas_especiales()[i].length() > 13) {
                        int num = Integer.parseInt((this.getReglas_especiales()[i].substring(13, 14)));
                        if(atributos[11] < 1 || atributos[11] > 6) atributos[11] = num;
                        else atributos[11] = Math.min(atributos[11], num);
                        this.setAtributos(atributos);
                    } else {
                        atributos[11] = 4;
                        this.setAtributos(atributos);
                    }
                }
            }
        }
        //Un arma que requiere ambas manos anula la mejora de salvación del escudo
        if (this.tiene_regla_especial("Requiere ambas manos") && this.tiene_equipo("Escudo") ){
            // Two-handed weapons add one back to the armour save, which undoes one point of the
            // shield's improvement.
            atributos[9]++;
            this.setAtributos(atributos);
        }

        // A unit that has both of these rules loses both, so neither ordering applies.
        if(this.tiene_regla_especial("Siempre ataca primero") && this.tiene_regla_especial("Siempre ataca último")){
            this.quita_regla_especial("Siempre ataca primero");
            this.quita_regla_especial("Siempre ataca último");
        }

        this.setAtributos(atributos);

    }

    /**
     * Division by tamanode_fila means a 0 row size throws. For example, 23 infantry models in
     * ranks of 5 make 4 full ranks with 3 spare; 3 is below 5, so the result is 4 − 1 = 3.
     */
    public int getBono_filas() {
        int bonos_filas = 0;
        int fila = this.getTamanode_fila();
        int filas_completas = this.getTamanode_unidad() / fila;
        int minis_sobrantes = this.getTamanode_unidad() % fila;

        if (this.getAtributos()[12] == 1 ||
                this.getAtributos()[12] == 3 ||
                this.getAtributos()[12] == 4 ||
                this.getAtributos()[12] == 6) {
            // si son enjambre, bestia monstruosa(6), caballeria monstruosa o infanteria monstruosa.
            if (fila >= 3) {
                // Monstrous types need rows of at least 3 and 3 spare models for a partial rank to
                // count. Rows narrower than 3 give 0 here, which the floor below turns into a
                // result of 0.
                if (minis_sobrantes >= 3) bonos_filas = filas_completas + 1;
                else bonos_filas = filas_completas;
            }
        } else {
            // si no son enjambre, bestia monstruosa, caballeria monstruosa o infanteria monstruosa.
            if (minis_sobrantes >= 5) bonos_filas = filas_completas + 1;
            else bonos_filas = filas_completas;
        }
        // This floor keeps the result at 0 or more, because the first rank never counts as a
        // bonus.
        if (bonos_filas < 1) bonos_filas = 1;
        return bonos_filas - 1;     //Siempre hay mínimo una fila
    }

    /**
     * The mount reuses the rider's mount attribute and rule arrays by reference, so changes made
     * through the mount also show up in this unit.
     */
    public Unidad dameMontura() {
        Unidad M1 = new Unidad();
        M1.setAtributos(this.getAtributos_montura());
        M1.setReglas_especiales(this.getReglas_especiales_montura());
        M1.setTamanode_fila(this.getTamanode_fila());
        M1.setTamanode_unidad(this.getTamanode_unidad());
        M1.setFilas_atacando(1);
        M1.setEjercito(this.getEjercito());
        M1.setLuchando_por(this.getLuchando_por());
        M1.setCargado(this.isCargado());
        return M1;
    }

    // Probabilidades para la moral y el debacle
    public double probabSacar_x_en_1D6(int x) { // Probabilidad de sacar x con 1D6
        double P;
        // Values outside 1..6 give 0, which lets the 2D6 sum below ignore impossible splits.
        if (x < 7 && x > 0) P = 1d / 6;
        else P = 0;
        return P;
    }

    public double probabSacar_x_en_2D6(int x) {   // Probabilidad de sacar x con 2D6
        double suma = 0;
        // For example, x = 8 gives splits 2+6 through 6+2 counting, so 5/36. Both x = 2 and x = 12
        // give 1/36, and x outside 2..12 gives 0.
        for (int i = 1; i < x; i++) {
            // Todos los casos favorables de uno por todos los favorables de otro
            suma = suma + probabSacar_x_en_1D6(i) * probabSacar_x_en_1D6(x - i);
        }
        return suma;                                    //Probabilidad
    }

    public double probabFallar_chequeo(int diferencia) {
        // diferencia es el modificador que se resta al liderazgo de la unidad
        int liderazgo;
        // The result is the chance that 2D6 rolls above the value. For example, Ld 8 with
        // diferencia 1 sums the sums 8..12 for 15/36 ≈ 0.417. A value of 12 or more leaves the
        // loop empty, giving 0.
        liderazgo = this.getAtributos()[8] - diferencia;
        double suma = 0;

        if (this.tiene_regla_especial("Tozudez")) liderazgo = this.getAtributos()[8];    //La regla tozudez anula modificadores
        if (!this.tiene_regla_especial("Sangre fría")) {           //Con Sangre fría no se suma la probabilidad de fallar
            for (int i = (liderazgo + 1); i < 13; i++) {
                suma = suma + probabSacar_x_en_2D6(i);
            }
        }
        // This overrides both Tozudez and Sangre fría: any value below 2 passes only on a roll of
        // 2.
        if (liderazgo < 2) suma = 35d / 36;     //Probabilidad de no sacar 2 en dos dados (35/36)

        return suma;
    }


    //---------------------------------------------------------
    //Probabilidad de que la suma de n dados sea al menos x
    public double probab_superar_dificultad(int n, int x) {
        //n es la cantidad de dados, x es la suma mínima que hay que alcanzar
        int[][] matriz = new int[n][n * 6];
        // n must be at least 1 and x at least 1, otherwise the array access below throws before
        // the early returns are reached. Column c of row i counts the ways i+1 dice total c+1. For
        // example, n = 2 and x = 10 gives (3+2+1)/36 = 1/6.
        double P;
        int[] casos_n_dados; //Variable temporal que guarda el listado de todos los casos de ese número de dados.


        for (int i = 0; i < 6; i++) {   //Genera la primera fila de casos de 1D6 donde todos los números son iguales.
            matriz[0][i] = 1;
        }
        for (int i = 1; i < n; i++) {   // Se hace con la fila anterior. Se empieza en la columna 1
            // Starting at column 1 leaves a total of 1 at 0 ways for two or more dice. Row i only
            // reaches column (i+1)·6−1, which is its highest total.
            for (int j = 1; j < ((i + 1) * 6); j++) {
                int casos = 0;
                for (int k = j - 6; k < j; k++) { // Se suman los casos de las 6 columnas anteriores de la fila anterior.
                    if (k >= 0) casos = casos + matriz[i - 1][k];  //Los valores imposibles se ignoran
                }
                matriz[i][j] = casos;
            }
        }

        // Se suman todos los casos de combinaciones que superen el valor.
        casos_n_dados = matriz[n - 1];    // Se toma la última (mayor n)
        int suma = 0;                     // Suma de todos los valores de la fila desde x hasta n*6
        // Starting at column x−1 adds up the totals x through n·6. When x is above n·6 the loop is
        // skipped.
        for (int i = x - 1; i < n * 6; i++) {
            suma = suma + casos_n_dados[i];
        }
        // Since n dice always total at least n, any x up to n is certain.
        if (n >= x) P = 1;
        else if (n * 6 < x) P = 0;
        else P = (suma / Math.pow(6, n));        // La probabilidad es la cantidad de casos que me sirven sobre el total que hay (6^n)

        return P;
    }

    //-------------------------------------------------------------------------------------------------


    //Foto ejercito
    public int getId_imagen() {
        //Es la ID de resource de la imagen escogida según el ejército.
        int id = 0;
        // An army outside 0..14 returns 0, which is not a drawable id.
        if (this.getEjercito() == 0) id = R.drawable.aelibro;
        if (this.getEjercito() == 1) id = R.drawable.bretonialibro;
        if (this.getEjercito() == 2) id = R.drawable.cvlibro;
        if (this.getEjercito() == 3) id = R.drawable.demonioslibro;
        if (this.getEjercito() == 4) id = R.drawable.caoslibro;
        if (this.getEjercito() == 5) id = R.drawable.imperiolibro;
        if (this.getEjercito() == 6) id = R.drawable.eolibro;
        if (this.getEjercito() == 7) id = R.drawable.eslibro;
        if (this.getEjercito() == 8) id = R.drawable.enanoslibro;
        if (this.getEjercito() == 9) id = R.drawable.hblibro;
        if (this.getEjercito() == 10) id = R.drawable.hllibro;
        if (this.getEjercito() == 11) id = R.drawable.oyglibro;
        if (this.getEjercito() == 12) id = R.drawable.rolibro;
        if (this.getEjercito() == 13) id = R.drawable.rflibro;
        if (this.getEjercito() == 14) id = R.drawable.sklibro;
        return id;
    }

    public int getColor() {
        int color = 0;
        // Unknown armies give 0, a fully transparent colour.
        if (this.getEjercito() == 0) color = Color.parseColor("#739cb3");
        if (this.getEjercito() == 1) color = Color.parseColor("#dae036");
        if (this.getEjercito() == 2) color = Color.parseColor("#6b2222");
        if (this.getEjercito() == 3) color = Color.parseColor("#641a1a");
        if (this.getEjercito() == 4) color = Color.parseColor("#707070");
        if (this.getEjercito() == 5) color = Color.parseColor("#ab3e3e");
        if (this.getEjercito() == 6) color = Color.parseColor("#89518a");
        if (this.getEjercito() == 7) color = Color.parseColor("#708867");
        if (this.getEjercito() == 8) color = Color.parseColor("#8a8a8a");
        if (this.getEjercito() == 9) color = Color.parseColor("#8e6a35");
        if (this.getEjercito() == 10) color = Color.parseColor("#6db4b5");
        if (this.getEjercito() == 11) color = Color.parseColor("#56bf4b");
        if (this.getEjercito() == 12) color = Color.parseColor("#9b9368");
        if (this.getEjercito() == 13) color = Color.parseColor("#e0cd64");
        if (this.getEjercito() == 14) color = Color.parseColor("#57441e");
        return color;
    }

    public int[] getPeana() {
        int[] dim;

        int tipo = 0; //Tipo de peana según el tipo de tropa
        int x = 0;
        int y = 0;


        //Determina el tamaño de la peana según el tipo de tropa y la ponemos en una variable
        if (this.getAtributos()[12] == 0) {
            x = 30;
            y = 30;
            tipo = 0;
        }
        if (this.getAtributos()[12] == 2 || this.getAtributos()[12] == 5) {
            x = 37;
            y = 74;
            tipo = 2;
        }

        if (this.getAtributos()[12] == 1 || this.getAtributos()[12] == 3 || this.getAtributos()[12] == 4) {
            x = 60;
            y = 60;
            tipo = 3;
        }

        if (this.getAtributos()[12] == 6) {
            x = 74;
            y = 74;
            tipo = 4;
        }

        if (this.getAtributos()[12] == 7 || this.getAtributos()[12] == 8 || this.getAtributos()[12] == 9) {
            x = 74;
            y = 148;
            tipo = 5;
        }

        dim = new int[]{x, y, tipo};
        return dim;
    }

    //Reglas de arma de disparo
    public int getFuerza_arma() {
        // A strength text starting with "+" adds its single digit to F; anything else is used as
        // the full strength. The loop does not stop, so the last matching weapon wins, and 0 means
        // no match.
        String[] nombres_armas;
        nombres_armas = App.getContext().getResources().getStringArray(R.array.nombres_armas_disparo);
        String[] fuerza_armas;
        fuerza_armas = App.getContext().getResources().getStringArray(R.array.fuerza_armas_disparo);

        int fuerza = 0;

        for (int i = 0; i < nombres_armas.length; i++) {
            if (this.tiene_equipo(nombres_armas[i])) {
                if (fuerza_armas[i].substring(0, 1).equals("+")) {
                    fuerza = this.getAtributos()[3] + Integer.parseInt(fuerza_armas[i].substring(1, 2));
                } else fuerza = Integer.parseInt(fuerza_armas[i]);
            }
        }
        return fuerza;
    }

    public String[] getReglas_arma() {
        String[] nombres_armas;
        nombres_armas = App.getContext().getResources().getStringArray(R.array.nombres_armas_disparo);
        String[] reglas_armas;
        reglas_armas = App.getContext().getResources().getStringArray(R.array.reglas_armas_disparo);
        String[] reglas_arma = null;

        for (int i = 0; i < nombres_armas.length; i++) {
            if (this.tiene_equipo(nombres_armas[i])) {
                reglas_arma = reglas_armas[i].split(",");
            }
        }

        // This is null when no listed shooting weapon matches, so callers need the unit to carry
        // one.
        return reglas_arma;
    }

    /**
     * For example, 23 models in ranks of 10 with one shot each and 2 firing rows give 20, and
     * spare models in a third rank do not shoot. 15 models give 10 + 5 = 15.
     */
    public int cuantos_disparos() {
        int fila = this.getTamanode_fila();
        int miniaturas = this.getTamanode_unidad();
        int filas_completas = miniaturas / fila;
        int minis_sobrantes = miniaturas % fila;
        int disparos_arma = 1;
        int disparos;
        int filas_disparando = 2;       //Disparan dos filas de la unidad (y las miniaturas sobrantes)
        Unidad arma = new Unidad();
        arma.setReglas_especiales(this.getReglas_arma());

        if (arma.tiene_regla_especial("Disparos múltiples")) {
            String[] reglas_arma = this.getReglas_arma();
            // The shot count is the single digit at index 19, as in "Disparos múltiples(3)".
            for (int i = 0; i < reglas_arma.length; i++) if (reglas_arma[i].startsWith("Disparos múltiples")) disparos_arma = Integer.parseInt(reglas_arma[i].substring(19, 20));                        //Lee el número de disparos de la regla "Disparos múltiples"
        }

        if (this.tiene_regla_especial("Destreza marcial")) filas_disparando++;

        if (miniaturas > fila) { //Hay más de una fila
            if (filas_completas >= filas_disparando) {
                disparos = filas_disparando * fila * disparos_arma; //Disparan las filas que pueden disparar sin sobrantes
            } else {
                disparos = filas_completas * fila * disparos_arma + minis_sobrantes * disparos_arma; //Dispara todas las filas y los sobrantes
            }
        } else {
            disparos = miniaturas * disparos_arma; //Disparan todas las miniaturas
        }

        return disparos;
    }

    //---------------------------------------------------------------------------------------

    public int[] aplicar_equipo_atributos_disparo() {
        String[] armaduras = App.getContext().getResources().getStringArray(R.array.nombres_armaduras);
        String[] atributos_armaduras = App.getContext().getResources().getStringArray(R.array.atributos_armaduras);
        int[] atributos_cambiados = this.getAtributos();

        for (int j = 0; j < armaduras.length; j++) {
            if (this.tiene_equipo(armaduras[j])) {
                if (atributos_cambiados[9] == 0) atributos_cambiados[9] = 7;
                int aumento = Integer.parseInt(atributos_armaduras[j]);
                atributos_cambiados[9] -= aumento;
            }
        }

        if (this.getAtributos()[12] == 2 || this.getAtributos()[12] == 3) {
            if (atributos_cambiados[9] == 0) atributos_cambiados[9] = 7;
            atributos_cambiados[9] -= 1;
        }
        this.atributos = atributos_cambiados;

        return atributos_cambiados;
    }

    public String[] aplicar_equipo_reglas_disparo() {
        //No necesita las reglas especiales de las armas, pues eso ya está en reglas_arma.
        String[] reglas_cambiadas = this.getReglas_especiales();
        String[] reglas_armaduras = App.getContext().getResources().getStringArray(R.array.reglas_armaduras);
        String[] armaduras = App.getContext().getResources().getStringArray(R.array.nombres_armaduras);


        //Armaduras
        for (int j = 0; j < armaduras.length; j++) {
            if (this.tiene_equipo(armaduras[j]) == true) {

                String[] reglas_de_armadura = reglas_armaduras[j].split(",");

                for (int k = 0; k < reglas_de_armadura.length; k++) {
                    if (this.tiene_regla_especial(reglas_de_armadura[k]) == false)
                        this.anade_regla_especial(reglas_de_armadura[k]);
                }
            }
        }
        this.reglas_especiales = reglas_cambiadas;
        return reglas_cambiadas;
    }


    public void aplicar_reglas_especiales_disparo() {
        int[] atributos = this.getAtributos();

        if (this.tiene_regla_especial("Capa de leon")) {
            // Capa de leon improves the armour save by 2 against shooting. For example, no armour
            // (0) becomes 5.
            if (atributos[9] == 0) atributos[9] = 7;
            atributos[9] -= 2;
            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Deflectar disparos")) {
            if (atributos[9] == 0) atributos[9] = 7;
            atributos[9] -= 1;
            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Acechante forestal")) {
            anade_regla_especial("Destreza marcial");
            anade_regla_especial("Destreza homicida");
        }

        if (this.tiene_regla_especial("Espíritu del bosque")) {
            anade_regla_especial("Ataques mágicos");
        }

        if (this.tiene_regla_especial("Presa de Slaanesh")) {
            atributos[10] = 4;
            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Demonio")) {
            anade_regla_especial("Ataques demoniacos");
            anade_regla_especial("Aura demoniaca");
        }

        if (this.tiene_regla_especial("Ataques demoniacos")) {
            anade_regla_especial("Ataques mágicos");
        }

        if (this.tiene_regla_especial("Demonio de Tzeentch")) {
        }

        if (this.tiene_regla_especial("Demonio de Nurgle")) {
        }

        if (this.tiene_regla_especial("Marca de Tzeentch")) {
            if (atributos[10] == 0) atributos[10] = 7;
            atributos[10] -= 1;
            this.setAtributos(atributos);
        }

        if (this.tiene_regla_especial("Marca de Slaanesh")) {
            anade_regla_especial("Inmune a psicología");
        }

        if (this.tiene_regla_especial("Aura demoniaca")) {
        }
        if (this.tiene_regla_especial("Testigo del destino")) {
            atributos[10] = 4;
            this.setAtributos(atributos);
        }

        //Regla enteros en el array
        if (this.tiene_regla_especial("Piel escamosa")) {
            for (int i = 0; i < this.getReglas_especiales().length; i++) {
                if (this.getReglas_especiales()[i].length() > 13 && (this.getReglas_especiales()[i].substring(0, 13)).equals("Piel escamosa")) {
                    int num = Integer.parseInt((this.getReglas_especiales()[i].substring(14, 15)));
                    if (atributos[9] == 0) atributos[9] = num;
                    else {
                        atributos[9] = atributos[9] + num - 7;
                        this.setAtributos(atributos);
                    }
                    if(atributos[9] < 1)atributos[9] = 1;
                }
            }
        }

        //Regla enteros en el array
        if (this.tiene_regla_especial("Salvación especial")) {
            for (int i = 0; i < this.getReglas_especiales().length; i++) {
                if (this.getReglas_especiales()[i].length() > 20 && (this.getReglas_especiales()[i].substring(0, 18)).equals("Salvación especial")) {
                    int num = Integer.parseInt((this.getReglas_especiales()[i].substring(19, 20)));
                    if (atributos[10] == 0) atributos[10] = num;
                    else atributos[10] = Math.min(atributos[10], num);
                    if(atributos[10] < 3) atributos[10] = 3;
                }
            }
        }
    }

    /**
     * This is a shallow copy. Equipment, rules, attributes and command group arrays are shared
     * with the source, so a later anade_* or aplicar_* call on either unit changes both. Mount
     * data is copied only for types 2 and 3; other types keep this unit's own mount arrays.
     */
    public Unidad esIguala(Unidad unidad) {
        this.setNombre(unidad.getNombre());
        this.setTipo_unidad(unidad.getAtributos());
        this.setEjercito(unidad.getEjercito());
        this.setAtributos(unidad.getAtributos());

        if (this.getAtributos()[12] == 2 || this.getAtributos()[12] == 3) {   //caballeria o caballeria monstruosa
            this.setAtributos_montura(unidad.getAtributos_montura());
            this.setReglas_especiales_montura(unidad.getReglas_especiales_montura());
        }

        this.setTamanode_unidad(unidad.getTamanode_unidad());
        this.setTamanode_fila(unidad.getTamanode_fila());
        this.setFilas_atacando(unidad.getFilas_atacando());
        this.setEquipo(unidad.getEquipo());
        this.setReglas_especiales(unidad.getReglas_especiales());
        this.setGrupo_de_mando(unidad.getGrupo_de_mando());
        this.setBonos(unidad.getBonos());
        this.setClase(unidad.getClase());
        this.setPosicion(unidad.getPosicion());
        this.setLuchando_por(unidad.getLuchando_por());
        this.setCargado(unidad.isCargado());

        return this;
    }

    //Devuelve la Id de los resource drawables teniendo en cuenta su ejército y la posición en la tabla.
    public int getFoto() {
        //En este array el primer índice es el ejército, el segundo la clase y el tercero la posición.

        //                  ALTO ELFO
        Integer[][][] Ids = {{{R.drawable.ae_lanceros, R.drawable.ae_yelmos_plateados, R.drawable.ae_arqueros, R.drawable.ae_guardia_del_mar, R.drawable.ae_guardia_de_ellyrion},
                {R.drawable.ae_maestros_de_la_espada, R.drawable.ae_leones_blancos, R.drawable.ae_guardia_del_fenix, R.drawable.ae_principes_dragon, R.drawable.ae_carro_tiranoc, R.drawable.ae_escolta_celeste, R.drawable.ae_carro_leones, R.drawable.ae_sombrios},
                {R.drawable.ae_lanzavirotes, R.drawable.ae_fenix_hielo, R.drawable.ae_fenixfuego, R.drawable.ae_aguila_gigante, R.drawable.ae_hermanas_avelorn},
        },
                //                  BRETONIANO
                {
                        {R.drawable.bret_caballeros_del_reino, R.drawable.bret_caballeros_del_reino, R.drawable.bret_hombres_de_armas, R.drawable.bret_arqueros},
                        {R.drawable.bret_pegasos, R.drawable.bret_andantes, R.drawable.bret_relicario, R.drawable.bret_hombres_de_armas_a_caballo},
                        {R.drawable.bret_griales, R.drawable.bret_trebuchet}
                },
                //                  CONDES VAMPIROS
                {
                        {R.drawable.cv_esqueletos, R.drawable.cv_zombis, R.drawable.cv_necrofagos, R.drawable.cv_lobos},
                        {R.drawable.cv_murcielagos_vampiro, R.drawable.cv_caballeros_negros, R.drawable.cv_carro_de_cadaveres, R.drawable.cv_horrores_de_la_cripta, R.drawable.cv_bandada_de_murcielagos, R.drawable.cv_tumularios, R.drawable.cv_hueste_espectral, R.drawable.cv_vargheist, R.drawable.cv_espectros_condenadores},
                        {R.drawable.cv_varghulf, R.drawable.cv_caballeros_sangrientos, R.drawable.cv_sagrario_mortis, R.drawable.cv_carruaje_negro, R.drawable.cv_espectro, R.drawable.cv_engendro_del_terror}
                },
                //                  DEMONIOS
                {
                        {R.drawable.dem_portadores_de_plaga, R.drawable.dem_diablillas, R.drawable.dem_desangradoes, R.drawable.dem_horrores},
                        {R.drawable.dem_nurgletes, R.drawable.dem_bestia_nurgle, R.drawable.dem_rastreaalmas, R.drawable.dem_carro_de_la_demencia, R.drawable.dem_diablo_slaanesh, R.drawable.dem_aplastadores,
                                R.drawable.dem_mastines, R.drawable.dem_aulladores, R.drawable.dem_incineradores, R.drawable.dem_furias, R.drawable.dem_aplastador_de_almas},
                        {R.drawable.dem_zanganos, R.drawable.dem_glorioso_carro_de_la_demencia, R.drawable.dem_canon_de_craneos, R.drawable.dem_carro_flamigero, R.drawable.dem_aplastador_de_almas}
                },
                //                  CAOS
                {
                        {R.drawable.caos_guerreros, R.drawable.caos_barbaros, R.drawable.caos_mastines, R.drawable.caos_jinetes_barbaros, R.drawable.caos_carro_del_caos, R.drawable.caos_malditos},
                        {R.drawable.caos_caballeros_del_caos, R.drawable.caos_elegidos, R.drawable.caos_ogros_dragon, R.drawable.caos_cruzainfiernos, R.drawable.caos_ogros_del_caos,
                                R.drawable.caos_carro_de_bestias_sangrientas, R.drawable.caos_quimera, R.drawable.caos_templete, R.drawable.caos_ogros_dragon},
                        {R.drawable.caos_revientacraneos, R.drawable.caos_bruto_despedazador, R.drawable.caos_bestia_de_vortice, R.drawable.caos_shaggoth, R.drawable.caos_canon_infernal,
                                R.drawable.caos_gigante_del_caos, R.drawable.caos_gigante_del_caos,}
                },
                //                  IMPERIO
                {
                        {R.drawable.imp_alabarderos, R.drawable.imp_lanceros, R.drawable.imp_espaderos, R.drawable.imp_ballesteros, R.drawable.imp_arcabuceros, R.drawable.imp_arqueros, R.drawable.imp_milicia, R.drawable.imp_caballeros_imperiales},
                        {R.drawable.imp_grandes_espaderos, R.drawable.imp_semigrifos, R.drawable.imp_caballeros_imperiales, R.drawable.imp_cazadores, R.drawable.imp_herreruelos,
                                R.drawable.imp_batidores, R.drawable.imp_mortero, R.drawable.imp_gran_canon, R.drawable.imp_flagelantes},
                        {R.drawable.imp_canon_de_salvas, R.drawable.imp_bateria_de_cohetes, R.drawable.imp_tanque, R.drawable.imp_huracanum, R.drawable.imp_luminarca}
                },
                //                  ELFOS OSCUROS
                {
                        {R.drawable.eo_lanzas, R.drawable.eo_espadas, R.drawable.eo_saetas, R.drawable.eo_corsarios, R.drawable.eo_jinetes, R.drawable.eo_elfas_brujas},
                        {R.drawable.eo_caballeros_gelidos, R.drawable.eo_guardia_negra, R.drawable.eo_sombras, R.drawable.eo_carro_de_gelidos, R.drawable.eo_verdugos, R.drawable.eo_lanzavirotes,
                                R.drawable.eo_arpias, R.drawable.eo_carro_fustigador, R.drawable.eo_hidra},
                        {R.drawable.eo_brujos_fuegoletal, R.drawable.eo_altar_drenasangre, R.drawable.eo_hermanas_de_la_matanza, R.drawable.eo_kharibdyss, R.drawable.eo_medusa}
                },
                //                  ELFOS SILVANOS
                {
                        {R.drawable.es_guardia_del_bosque, R.drawable.es_jinetes, R.drawable.es_driades, R.drawable.es_guardia_eterna},
                        {R.drawable.es_bailarines, R.drawable.es_jinetes_halcon, R.drawable.es_jinetes_salvajes, R.drawable.es_hermanas_de_la_espina, R.drawable.es_montaraces, R.drawable.es_arboreos,
                                R.drawable.es_exploradores_bosque},
                        {R.drawable.es_forestales, R.drawable.es_hombre_arbol, R.drawable.es_agila_gigante}
                },
                //                  ENANOS
                {
                        {R.drawable.enanos_guerreros, R.drawable.enanos_atronadores, R.drawable.enanos_ballesteros, R.drawable.enanos_barbaslargas},
                        {R.drawable.enanos_rompehierros, R.drawable.enanos_martilladores, R.drawable.enanos_mineros, R.drawable.enanos_matadores, R.drawable.enanos_canon_enano, R.drawable.enanos_lanzaagravios,
                                R.drawable.enanos_lanzavirotes},
                        {R.drawable.enanos_dracohierros, R.drawable.enanos_girobombardero, R.drawable.enanos_girocoptero, R.drawable.enanos_lanzallamas, R.drawable.enanos_canon_organo,
                                R.drawable.enanos_ballesteros}
                },
                //                  HOMBRES BESTIA
                {
                        {R.drawable.hb_gors, R.drawable.hb_ungors, R.drawable.hb_mastines, R.drawable.hb_carro},
                        {R.drawable.hb_bestigors, R.drawable.hb_centigors, R.drawable.hb_minotauros, R.drawable.hb_arpias, R.drawable.hb_garrador},
                        {R.drawable.hb_escuerzo_alado, R.drawable.hb_gorgona, R.drawable.hb_cigor, R.drawable.hb_engendro, R.drawable.hb_gigante}
                },
                //                  HOMBRES LAGARTO
                {
                        {R.drawable.hl_guerreros_saurio, R.drawable.hl_eslizones, R.drawable.hl_eslizones},
                        {R.drawable.hl_guardia_del_templo, R.drawable.hl_gelidos, R.drawable.hl_terradones, R.drawable.hl_rajadactilos, R.drawable.hl_kroxigor, R.drawable.hl_bastiodon, R.drawable.hl_estegadon,
                                R.drawable.hl_camaleones, R.drawable.hl_enjambres_de_la_jungla},
                        {R.drawable.hl_estegadon_pellejoduro, R.drawable.hl_troglodon, R.drawable.hl_cazadores_salamandra, R.drawable.hl_cazadores_razodon, R.drawable.hl_carnosaurio}
                },
                //                  ORCOS Y GOBLINS
                {
                        {R.drawable.oyg_orcos, R.drawable.oyg_arqueros_orcos, R.drawable.oyg_goblins, R.drawable.oyg_goblin_nocturnos, R.drawable.oyg_orcos_salvajes, R.drawable.oyg_jinetes_lobo, R.drawable.oyg_jinetes_arana},
                        {R.drawable.oyg_orcos_negros, R.drawable.oyg_jinetes_jabali, R.drawable.oyg_jinetes_jabali_salvajes, R.drawable.oyg_carros_lobos, R.drawable.oyg_carro_jabalies, R.drawable.oyg_goblins_en_garrapatos, R.drawable.oyg_lanzapinchos,
                                R.drawable.oyg_pastores_de_garrapatos, R.drawable.oyg_troll, R.drawable.oyg_snotlings},
                        {R.drawable.oyg_garrapato_despachurrador, R.drawable.oyg_arancnarok, R.drawable.oyg_gigante, R.drawable.oyg_trolls_rio, R.drawable.oyg_troll_piedra, R.drawable.oyg_vagoneta_ataque,
                                R.drawable.oyg_lanzapiedroz, R.drawable.oyg_katapulta_goblins}
                },
                //                  REINOS OGROS
                {
                        {R.drawable.ro_ogros, R.drawable.ro_tripasduras, R.drawable.ro_gnoblars},
                        {R.drawable.ro_comehombres, R.drawable.ro_yehtis, R.drawable.ro_sueltafuegos, R.drawable.ro_caballeria_dientes_martirio, R.drawable.ro_colmillos_sable, R.drawable.ro_gargantua},
                        {R.drawable.ro_cuernos_petreos, R.drawable.ro_gigante, R.drawable.ro_tirasobras, R.drawable.ro_escupehierros, R.drawable.ro_colmillos_de_trueno}
                },
                //                  REYES FUNERARIOS
                {
                        {R.drawable.rf_esqueletos, R.drawable.rf_jinetes_esqueleto, R.drawable.rf_carros_guerra},
                        {R.drawable.rf_guardia_del_sepulcro, R.drawable.rf_ushabti, R.drawable.rf_caballeros_de_la_necropolis, R.drawable.rf_acechadores_sepulcrales, R.drawable.rf_buitres,
                                R.drawable.rf_esfinge_de_guerra, R.drawable.rf_golem_escorpion},
                        {R.drawable.rf_gigante, R.drawable.rf_lanzacraneos, R.drawable.rf_necroesfinge, R.drawable.rf_arca_de_las_almas}
                },
                //                  SKAVENS
                {
                        {R.drawable.sk_guerreros_clan, R.drawable.sk_alimanas, R.drawable.sk_corredores_de_sombras, R.drawable.sk_ratas_ogro_gigantes, R.drawable.sk_picadora_condenacion, R.drawable.sk_hordas_ratas, R.drawable.sk_amerratadora, R.drawable.sk_tuneladora},
                        {R.drawable.sk_monjes_plaga, R.drawable.sk_acechantes_nocturnos, R.drawable.sk_jezzails, R.drawable.sk_portadores_incensario, R.drawable.sk_lanzador_viento_envenenado},
                        {R.drawable.sk_rueda_muerte, R.drawable.sk_canon_disforme, R.drawable.sk_garrapulta, R.drawable.sk_abominacion}
                }
        };

        // ejercito must be 0..14, in the same order as getId_imagen, and clase must be 0..2.
        // posicion must be below the length of that row, since the rows differ in length;
        // out-of-range values throw ArrayIndexOutOfBoundsException.
        int id = Ids[this.getEjercito()][this.getClase()][this.getPosicion()];
        return id;
    }
}
