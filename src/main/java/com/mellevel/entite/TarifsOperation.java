/*
 * Mutable holder for one tariff bracket of a type operation, shaped like TarifSousOperation but
 * keyed by an int id_type_operation instead of a sub-operation id. Each instance carries
 * montant_inf and montant_sup bounds with a cout_transaction value. The constructor sets all five
 * fields, and setters replace them one by one.
 */
package com.mellevel.entite;

public class TarifsOperation {
	private int id_tarif_operation;
	private int id_type_operation;
	private double montant_inf;
	private double montant_sup;
	private double cout_transaction;
	public int getId_tarif_operation() {
		return id_tarif_operation;
	}
	public void setId_tarif_operation(int id_tarif_operation) {
		this.id_tarif_operation = id_tarif_operation;
	}
	public int getId_type_operation() {
		return id_type_operation;
	}
	public void setId_type_operation(int id_type_operation) {
		this.id_type_operation = id_type_operation;
	}
	public double getMontant_inf() {
		return montant_inf;
	}
	public void setMontant_inf(double montant_inf) {
		this.montant_inf = montant_inf;
	}
	public double getMontant_sup() {
		return montant_sup;
	}
	public void setMontant_sup(double montant_sup) {
		this.montant_sup = montant_sup;
	}
	public double getCout_transaction() {
		return cout_transaction;
	}
	public void setCout_transaction(double cout_transaction) {
		this.cout_transaction = cout_transaction;
	}
	/**
	 * Copies the arguments straight into the fields, so a bracket whose montant_inf exceeds
	 * montant_sup is accepted as is.
	 */
	public TarifsOperation(int id_tarif_operation, int id_type_operation, double montant_inf, double montant_sup,
			double cout_transaction) {
		super();
		this.id_tarif_operation = id_tarif_operation;
		this.id_type_operation = id_type_operation;
		this.montant_inf = montant_inf;
		this.montant_sup = montant_sup;
		this.cout_transaction = cout_transaction;
	}
	
}
