/*
 * Serves pictures out of a fixed three-level table of drawable ids: ejercito selects the army,
 * clase selects one of its groups, and the grid position selects the picture within that group.
 * getCount and getView read both fields on every call, so the caller sets them through setEjercito
 * and setClase before the grid asks for cells. The setters do not notify the grid, so after a
 * change the grid has to be refreshed before the new group appears. Both fields start at 0, which
 * selects army 0, group 0, with five pictures.
 */
package evlavo.hammerchance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter that shows the unit pictures for one army and one group. The hiding warning is
 * silenced because the setters' parameters shadow the fields of the same name.
 */
@SuppressWarnings("hiding")
public class ImageAdapter1 extends BaseAdapter {
    /**
     * Used only to build new ImageViews in getView, and set by the Context constructor.
     */
    private Context mContext;

    public int getEjercito() {
		return ejercito;
	}

	/**
	 * Stores the army index and returns the same value, so the call can be used inline; the value
	 * is not range-checked here, so an index above 14 only fails later, when getCount or getView
	 * reads mThumbIds.
	 */
	public int setEjercito(int ejercito) {
		this.ejercito = ejercito; return ejercito;
	}

	public int getClase() {
		return clase;
	}

	/**
	 * Selects the group, 0 to 2; like setEjercito, it does no range check, and every army in the
	 * table has exactly three groups.
	 */
	public void setClase(int clase) {
		this.clase = clase;
	}

	/**
	 * Package-private state read by getCount and getView; both fields default to 0.
	 */
	int ejercito,clase;

    public ImageAdapter1(Context c) {
        mContext = c;
    }

    public ImageAdapter1(AdapterView.OnItemSelectedListener onItemSelectedListener) {
    }


	/**
	 * Indexed as mThumbIds[army][group][position]. The inline comments number the armies 0 to 14,
	 * and every army has three groups. Group lengths vary: [0][0] has 5 entries, [1][2] has 2 and
	 * [3][1] has 11, which is why getCount reads the selected row's length. A trailing comma
	 * before a closing brace adds no element. A drawable can fill several slots, as at [1][0]
	 * positions 0 and 1, so a position names a slot, not a distinct picture. Inserting an id
	 * mid-group shifts every later position in that group.
	 */
	private Integer[][][] mThumbIds = {
			
			{ //Altos elfos 0
				{ //infanteria 0
					R.drawable.ae_lanceros,
					R.drawable.ae_yelmos_plateados,
					R.drawable.ae_arqueros,
					R.drawable.ae_guardia_del_mar,
					R.drawable.ae_guardia_de_ellyrion
				}, 
				
				{ // caballeria 1
					R.drawable.ae_maestros_de_la_espada,
					R.drawable.ae_leones_blancos,
					R.drawable.ae_guardia_del_fenix,
					R.drawable.ae_principes_dragon,
					R.drawable.ae_carro_tiranoc,
					R.drawable.ae_escolta_celeste,
					R.drawable.ae_carro_leones,
					R.drawable.ae_sombrios
				}, 
				{ //maquinaria 2
					R.drawable.ae_lanzavirotes,
					R.drawable.ae_fenix_hielo,
					R.drawable.ae_fenixfuego,
					R.drawable.ae_aguila_gigante,
					R.drawable.ae_hermanas_avelorn,
				} 
			}, 
			
			{ //Bretonia 1
				{ //infanteria 0
					R.drawable.bret_caballeros_del_reino,
					R.drawable.bret_caballeros_del_reino,
					R.drawable.bret_hombres_de_armas,
					R.drawable.bret_arqueros
				}, 
				
				{ // caballeria 1
					R.drawable.bret_pegasos,
					R.drawable.bret_andantes,
					R.drawable.bret_relicario,
					R.drawable.bret_hombres_de_armas_a_caballo,
				}, 
				{ //maquinaria 2
					R.drawable.bret_griales,
					R.drawable.bret_trebuchet,
				} 
			},
			{ //condes vampiro 2
				{ //infanteria 0
					R.drawable.cv_esqueletos, 
					R.drawable.cv_zombis, 
					R.drawable.cv_necrofagos,
					R.drawable.cv_lobos,
				}, 
				
				
				{ // caballeria 1
					R.drawable.cv_murcielagos_vampiro,
					R.drawable.cv_caballeros_negros,
					R.drawable.cv_carro_de_cadaveres,
					R.drawable.cv_horrores_de_la_cripta,
					R.drawable.cv_bandada_de_murcielagos,
					R.drawable.cv_tumularios,
					R.drawable.cv_hueste_espectral,
					R.drawable.cv_vargheist,
					R.drawable.cv_espectros_condenadores
				},
				{ //maquinaria 2
					R.drawable.cv_varghulf,
					R.drawable.cv_caballeros_sangrientos,
					R.drawable.cv_sagrario_mortis,
					R.drawable.cv_carruaje_negro,
					R.drawable.cv_espectro,
					R.drawable.cv_engendro_del_terror,
				}
			},
			{ //Demonios del caos 3
				{ //personajes 0
					R.drawable.dem_portadores_de_plaga,
					R.drawable.dem_diablillas,
					R.drawable.dem_desangradoes,
					R.drawable.dem_horrores,
				}, 
				
				{ // caballeria 1
					R.drawable.dem_nurgletes,
					R.drawable.dem_bestia_nurgle,
					R.drawable.dem_rastreaalmas,
					R.drawable.dem_carro_de_la_demencia,
					R.drawable.dem_diablo_slaanesh,
					R.drawable.dem_aplastadores,
					R.drawable.dem_mastines,
					R.drawable.dem_aulladores,
					R.drawable.dem_incineradores,
					R.drawable.dem_furias,
					R.drawable.dem_aplastador_de_almas,
				},
				{ //maquinaria 2
					R.drawable.dem_zanganos,
					R.drawable.dem_glorioso_carro_de_la_demencia,
					R.drawable.dem_canon_de_craneos,
					R.drawable.dem_carro_flamigero,
					R.drawable.dem_aplastador_de_almas,
				}
			},
			{ //Caos 4
                { //infanteria 0
                        R.drawable.caos_guerreros,
                        R.drawable.caos_barbaros,
                        R.drawable.caos_mastines,
                        R.drawable.caos_jinetes_barbaros,
                        R.drawable.caos_carro_del_caos,
                        R.drawable.caos_malditos,
                },

                { // caballeria 1
                        R.drawable.caos_caballeros_del_caos,
                        R.drawable.caos_elegidos,
                        R.drawable.caos_ogros_dragon,
                        R.drawable.caos_cruzainfiernos,
                        R.drawable.caos_ogros_del_caos,
                        R.drawable.caos_carro_de_bestias_sangrientas,
                        R.drawable.caos_quimera,
                        R.drawable.caos_templete,
                        R.drawable.caos_ogros_dragon,
                },

                { // monstruos 2
                        R.drawable.caos_revientacraneos,
                        R.drawable.caos_bruto_despedazador,
                        R.drawable.caos_bestia_de_vortice,
                        R.drawable.caos_shaggoth,
                        R.drawable.caos_canon_infernal,
                        R.drawable.caos_gigante_del_caos,
                        R.drawable.caos_gigante_del_caos,
                },


			},
			{ //Imperio 5
				{ //infanteria 0
					R.drawable.imp_alabarderos, 
					R.drawable.imp_lanceros,
					R.drawable.imp_espaderos,
					R.drawable.imp_ballesteros,
					R.drawable.imp_arcabuceros,
					R.drawable.imp_arqueros,
					R.drawable.imp_milicia,
					R.drawable.imp_caballeros_imperiales,
					
				},
				{//caballeria 1
					R.drawable.imp_grandes_espaderos,
					R.drawable.imp_semigrifos,
					R.drawable.imp_caballeros_imperiales,
					R.drawable.imp_cazadores,
					R.drawable.imp_herreruelos,
					R.drawable.imp_batidores,
					R.drawable.imp_mortero,
					R.drawable.imp_gran_canon,
					R.drawable.imp_flagelantes,
				},
				{//maquinaria 2
					R.drawable.imp_canon_de_salvas,
					R.drawable.imp_bateria_de_cohetes,
					R.drawable.imp_tanque,
					R.drawable.imp_huracanum,
					R.drawable.imp_luminarca,
				}
			},
			{ // Elfos Oscuros 6
				{ // infantería 0
					R.drawable.eo_lanzas,
					R.drawable.eo_espadas,
					R.drawable.eo_saetas,
					R.drawable.eo_corsarios,
					R.drawable.eo_jinetes,
					R.drawable.eo_elfas_brujas,
				},
				{ // caballería 1
					R.drawable.eo_caballeros_gelidos,
					R.drawable.eo_guardia_negra,
					R.drawable.eo_sombras,
					R.drawable.eo_carro_de_gelidos,
					R.drawable.eo_verdugos,
					R.drawable.eo_lanzavirotes,
					R.drawable.eo_arpias,
					R.drawable.eo_carro_fustigador,
					R.drawable.eo_hidra,
				},
				{ // monstruos 2
					R.drawable.eo_brujos_fuegoletal,
					R.drawable.eo_altar_drenasangre,
					R.drawable.eo_hermanas_de_la_matanza,
					R.drawable.eo_kharibdyss,
					R.drawable.eo_medusa,
				},
				
			},
			{ // Elfos Silvanos 7
				{ // infantería 0
					R.drawable.es_guardia_del_bosque,
					R.drawable.es_jinetes,
					R.drawable.es_driades,
					R.drawable.es_guardia_eterna,	
				},
				
				{ // caballería 1
					R.drawable.es_bailarines,
					R.drawable.es_jinetes_halcon,
					R.drawable.es_jinetes_salvajes,
					R.drawable.es_hermanas_de_la_espina,
					R.drawable.es_montaraces,
					R.drawable.es_arboreos,
					R.drawable.es_exploradores_bosque,
					
				},
				{ // monstruos 2
					R.drawable.es_forestales,
					R.drawable.es_hombre_arbol,
					R.drawable.es_agila_gigante,
					
				},
				
			},
			
			{ // Enanos 8
				{ // infantería 0
					R.drawable.enanos_guerreros,
					R.drawable.enanos_atronadores,
					R.drawable.enanos_ballesteros,
					R.drawable.enanos_barbaslargas,
				},
				
				{ // caballería 1
					R.drawable.enanos_rompehierros,
					R.drawable.enanos_martilladores,
					R.drawable.enanos_mineros,
					R.drawable.enanos_matadores,
					R.drawable.enanos_canon_enano,
					R.drawable.enanos_lanzaagravios,
					R.drawable.enanos_lanzavirotes,
				},
				{ // maquinaria 2
					R.drawable.enanos_dracohierros,
					R.drawable.enanos_girobombardero,
					R.drawable.enanos_girocoptero,
					R.drawable.enanos_lanzallamas,
					R.drawable.enanos_canon_organo,
					R.drawable.enanos_ballesteros,
				},
				
			},
			{ // Hombres Bestia 9
				{ // infantería 0
					R.drawable.hb_gors,
					R.drawable.hb_ungors,
					R.drawable.hb_mastines,
					R.drawable.hb_carro,
				},
				
				{ // caballería 1
					R.drawable.hb_bestigors,
					R.drawable.hb_centigors,
					R.drawable.hb_minotauros,
					R.drawable.hb_arpias,
					R.drawable.hb_garrador,
				},
				{ // monstruos 2
					R.drawable.hb_escuerzo_alado,
					R.drawable.hb_gorgona,
					R.drawable.hb_cigor,
					R.drawable.hb_engendro,
					R.drawable.hb_gigante,
				},
				
			},
			{ // Hombres Lagartos 10
				{ // infantería 0
					R.drawable.hl_guerreros_saurio,
					R.drawable.hl_eslizones,
					R.drawable.hl_eslizones,
					
				},
				
				{ // caballería 1
					R.drawable.hl_guardia_del_templo,
					R.drawable.hl_gelidos,
					R.drawable.hl_terradones,
					R.drawable.hl_rajadactilos,
					R.drawable.hl_kroxigor,
					R.drawable.hl_bastiodon,
					R.drawable.hl_estegadon,
					R.drawable.hl_camaleones,
					R.drawable.hl_enjambres_de_la_jungla,
				},
				{ // maquinaria 2
					R.drawable.hl_estegadon_pellejoduro,
					R.drawable.hl_troglodon,
					R.drawable.hl_cazadores_salamandra,
					R.drawable.hl_cazadores_razodon,
					R.drawable.hl_carnosaurio,
				},
				
			},
			{ // Orcos y Goblins 11
				{ // infantería 0
					R.drawable.oyg_orcos,
					R.drawable.oyg_arqueros_orcos,
					R.drawable.oyg_goblins,
					R.drawable.oyg_goblin_nocturnos,
					R.drawable.oyg_orcos_salvajes,
					R.drawable.oyg_jinetes_lobo,
					R.drawable.oyg_jinetes_arana,
					
				},
				
				{ // caballería 1
					R.drawable.oyg_orcos_negros,
					R.drawable.oyg_jinetes_jabali,
					R.drawable.oyg_jinetes_jabali_salvajes,
					R.drawable.oyg_carros_lobos,
					R.drawable.oyg_carro_jabalies,
					R.drawable.oyg_goblins_en_garrapatos,
					R.drawable.oyg_lanzapinchos,
					R.drawable.oyg_pastores_de_garrapatos,
					R.drawable.oyg_troll,
					R.drawable.oyg_snotlings,
				},
				{ // maquinaria 2
					R.drawable.oyg_garrapato_despachurrador,	
					R.drawable.oyg_arancnarok,
					R.drawable.oyg_gigante,
					R.drawable.oyg_trolls_rio,
					R.drawable.oyg_troll_piedra,
					R.drawable.oyg_vagoneta_ataque,
					R.drawable.oyg_lanzapiedroz,
					R.drawable.oyg_katapulta_goblins,
				},
				
			},
			{ // Ogros 12
				{ // infantería 0
					R.drawable.ro_ogros,
					R.drawable.ro_tripasduras,
					R.drawable.ro_gnoblars,
					
				},
				
				{ // caballería 1
					R.drawable.ro_comehombres,
					R.drawable.ro_yehtis,
					R.drawable.ro_sueltafuegos,
					R.drawable.ro_caballeria_dientes_martirio,
					R.drawable.ro_colmillos_sable,
					R.drawable.ro_gargantua,
				},
				{ // maquinaria 2
					R.drawable.ro_cuernos_petreos,
					R.drawable.ro_gigante,
					R.drawable.ro_tirasobras,
					R.drawable.ro_escupehierros,
					R.drawable.ro_colmillos_de_trueno,
				},
				
			},
			{ // Reyes funerarios 13
				{ // infantería 0
					R.drawable.rf_esqueletos,
					R.drawable.rf_jinetes_esqueleto,
					R.drawable.rf_carros_guerra,
					
				},
				
				{ // caballería 1
					R.drawable.rf_guardia_del_sepulcro,
					R.drawable.rf_ushabti,
					R.drawable.rf_caballeros_de_la_necropolis,
					R.drawable.rf_acechadores_sepulcrales,
					R.drawable.rf_buitres,
					R.drawable.rf_esfinge_de_guerra,
					R.drawable.rf_golem_escorpion,
				},
				{ // maquinaria 2
					R.drawable.rf_gigante,
					R.drawable.rf_lanzacraneos,
					R.drawable.rf_necroesfinge,
					R.drawable.rf_arca_de_las_almas,
				},
				
			},
			{ // Skavens 14
				{ // infantería 0
					R.drawable.sk_guerreros_clan,
					R.drawable.sk_alimanas,
					R.drawable.sk_corredores_de_sombras,
					R.drawable.sk_ratas_ogro_gigantes,
					R.drawable.sk_picadora_condenacion,
					R.drawable.sk_hordas_ratas,
					R.drawable.sk_amerratadora,
					R.drawable.sk_tuneladora,
				},
				
				{ // caballería 1
					R.drawable.sk_monjes_plaga,
					R.drawable.sk_acechantes_nocturnos,
					R.drawable.sk_jezzails,
					R.drawable.sk_portadores_incensario,
					R.drawable.sk_lanzador_viento_envenenado,
				},
				{ // maquinaria 2
					R.drawable.sk_rueda_muerte,
					R.drawable.sk_canon_disforme,
					R.drawable.sk_garrapulta,
					R.drawable.sk_abominacion,
					
				},
				
			},
			
		};
    

    /**
     * Returns the size of the selected group; with ejercito 0 and clase 1 the row lists 8
     * drawables, so the grid asks for positions 0 to 7. An army outside 0 to 14 or a group outside
     * 0 to 2 throws ArrayIndexOutOfBoundsException here.
     */
    public int getCount() {
        return mThumbIds[ejercito][clase].length;
    }

    /**
     * No data object is exposed per cell, so anything needing the chosen unit has to derive it
     * from the position together with the current ejercito and clase.
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every cell reports id 0, so ids cannot tell cells apart; the position is the only value that
     * distinguishes them.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reads ejercito and clase fresh on every call, so if they change between layout passes, the
     * same position can show a different unit.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A null convertView means the grid has no spare cell to recycle, so a new ImageView is
        // built and configured once; a recycled view already carries that setup.
        if (convertView == null) {  // si acaso recicla las vistas
            // si no es reciclada, se inicia los ajustes
            imageView = new ImageView(mContext);
            // AbsListView.LayoutParams takes pixels, so each cell is 220 by 220 pixels whatever
            // the screen density; with 4 pixels of padding on each side, the picture area is 212
            // by 212.
            imageView.setLayoutParams(new AbsListView.LayoutParams(220, 220));
            // CENTER_CROP scales the picture to cover the whole area while keeping its aspect
            // ratio, and trims whatever overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(4, 4, 4, 4);
        } else {
            // The cast holds as long as the grid hands back only views that this adapter created.
            imageView = (ImageView) convertView;
        }

        // The image is set on both paths because a recycled view still shows the picture of the
        // position it last held.
        imageView.setImageResource(mThumbIds[ejercito][clase][position]);
        return imageView;
    }

	
	}
