// Stand-in for Vault's net.milkbowl.vault.economy.EconomyResponse: how a transaction went.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount;
    public final double balance;
    public final String errorMessage;

    public EconomyResponse(double amount, double balance, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.errorMessage = errorMessage;
    }

    /**
     * Here success means a null errorMessage; Vault decides it by the response type.
     */
    public boolean transactionSuccess() {
        return errorMessage == null;
    }
}
