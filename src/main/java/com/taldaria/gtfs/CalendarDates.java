package com.taldaria.gtfs;

/**
 * Classe correspondant à une ligne d'un fichier de dates d'exception.
 * Contient la date de l'exception, l'id du service et le type d'exception.
 */
public class CalendarDates {
    public String date;
    public String service_id;
    public String exception_type;

    /**
     * Without a limit, split drops trailing empty fields, so a line with an empty exception type
     * fails with an index error.
     */
    public CalendarDates(String line){
        String[] fields = line.split(",");
        this.date = fields[0];
        this.service_id = fields[1];
        this.exception_type = fields[2];
    }
}
