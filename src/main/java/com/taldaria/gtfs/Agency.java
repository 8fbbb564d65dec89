package com.taldaria.gtfs;

/**
 * Classe correspondant à une ligne de agency.txt ou d'un autre fichier de structure similaire.
 * Contient l'id de l'agence, son nom, son url, son fuseau horaire, son numéro de téléphone
 * et sa langue.
 */
public class Agency {
    public String agency_id;
    public String agency_name;
    public String agency_url;
    public String agency_timezone;
    public String agency_phone;
    public String agency_lang;

    /**
     * Fields are read by fixed position, so the line must hold at least six comma-separated values
     * in this order; fewer values throw ArrayIndexOutOfBoundsException.
     */
    public Agency(String line){
        // -1 garde les champs vides en fin de ligne (téléphone, langue)
        String[] fields = line.split(",", -1);
        this.agency_id = fields[0];
        this.agency_name = fields[1];
        this.agency_url = fields[2];
        this.agency_timezone = fields[3];
        this.agency_phone = fields[4];
        this.agency_lang = fields[5];
    }
}
