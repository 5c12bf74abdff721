/*
 * Runs DatabaseHelper against the installed database under Robolectric. Each test starts from a
 * cleared session and a freshly opened helper, then reads back what the helper's inserts and
 * updates write. The tests cover menus, users, accounts, journal reports, yearly and monthly
 * budgets, currencies and the rules for month names. Rows are checked through first(), which fails
 * the test on an empty cursor instead of letting a column read throw.
 */
package com.valtario.halalsexlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    Context context;
    SessionManager session;
    DatabaseHelper dbHelper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        session = SessionManager.getInstance(context);
        // Clearing the session first removes any stored db_ver, so the helper built next behaves
        // as on a first install.
        session.clear(context);
        dbHelper = new DatabaseHelper(context);
        dbHelper.openDataBase();
    }

    @After
    public void tearDown() {
        dbHelper.close();
    }

    /** Moves to the first row and reads the named column as text. */
    static String first(Cursor cursor, String column) {
        assertTrue(cursor.moveToFirst());
        return cursor.getString(cursor.getColumnIndex(column));
    }

    @Test
    public void installCopiesAssetAndReplacesAnOlderVersion() {
        // The lookup default is "1", so reading "2" shows that constructing the helper stored
        // version 2.
        assertEquals("2", session.getData("db_ver", "1"));
        assertEquals(2, dbHelper.getMenu().size());

        dbHelper.Excute("DELETE FROM Menu_Main");
        assertEquals(0, dbHelper.getMenu().size());
        // When the stored version already matches, a new helper leaves the emptied table alone.
        new DatabaseHelper(context).close();
        assertEquals(0, dbHelper.getMenu().size());

        // Setting the stored version back to 1 makes the next helper restore the asset, so the two
        // menu rows return.
        session.saveData("db_ver", "1");
        DatabaseHelper reinstalled = new DatabaseHelper(context);
        assertEquals(2, reinstalled.getMenu().size());
        assertEquals("2", session.getData("db_ver", "1"));
        reinstalled.close();
    }

    @Test
    public void registersChecksAndUpdatesUsers() {
        assertTrue(dbHelper.RegisterUser("Ann Lee", "ann", "pw", "F", "0123", "2000-01-01"));
        assertTrue(dbHelper.getUserExists("ann", "pw"));
        assertFalse(dbHelper.getUserExists("ann", "wrong"));
        assertEquals("Ann Lee", dbHelper.getFullName("ann"));
        assertEquals("Nothing Found", dbHelper.getFullName("bob"));

        // An empty password keeps the old one, which is why "pw" still passes on the next line.
        // "new" then replaces it.
        assertTrue(dbHelper.UpdateUser("Ann Brown", "ann", "", "F", "0456", "2000-01-01", true));
        assertTrue(dbHelper.getUserExists("ann", "pw"));
        assertEquals("Ann Brown", first(dbHelper.getUserDetails("ann"), "FullName"));
        assertTrue(dbHelper.UpdateUser("Ann Brown", "ann", "new", "F", "0456", "2000-01-01", true));
        assertFalse(dbHelper.getUserExists("ann", "pw"));
    }

    @Test
    public void keepsAccountsByType() {
        // Labels come sorted by name, so Expense is listed first, and its id is 2.
        assertEquals("[Expense, Income]", dbHelper.getAllLabels().toString());
        assertEquals(2, dbHelper.getAllLabels().get(0).getId());
        assertEquals("Income", first(dbHelper.getAccountType(), "AccountType"));

        assertTrue(dbHelper.insertAccounts("Income", "Salary", 100L, true, "ann"));
        assertTrue(dbHelper.insertAccounts("Expense", "Food", 0L, true, "ann"));
        // An inactive account is left out of getAllAccounts and getAllBudgetAccounts but still
        // counted in getAccountsList, which therefore has 3 rows.
        assertTrue(dbHelper.insertAccounts("Expense", "Old", 0L, false, "ann"));
        long id = dbHelper.getAllAccounts("Income", "ann").get(0).getId();
        assertTrue(dbHelper.updateAccounts(id, "Income", "Wages", 100L, true, "ann"));

        assertEquals("Wages", first(dbHelper.getAccountDetails(id, "ann"), "AccountName"));
        assertEquals("[Wages]", dbHelper.getAllAccounts("Income", "ann").toString());
        assertEquals("[Food]", dbHelper.getAllBudgetAccounts("Expense", "ann").toString());
        Cursor list = dbHelper.getAccountsList("ann");
        assertEquals(3, list.getCount());
        // This list's column name contains a space.
        assertEquals("Wages", first(list, "Account Name"));
        // Accounts are filtered by user, so another user sees none.
        assertEquals(0, dbHelper.getAllAccounts("Income", "bob").size());
    }

    @Test
    public void reportsJournalEntries() {
        // The entries are dated in the current month so that they fall in the period the summary
        // counts. The entry dated 2000-01-01 does not.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        dbHelper.insertAccounts("Income", "Salary", 0L, true, "ann");
        dbHelper.insertAccounts("Expense", "Food", 0L, true, "ann");
        assertTrue(dbHelper.insertJournal(1, "pay", 500L, true, "ann", month + "-05 09:00:00"));
        dbHelper.insertJournal(2, "lunch", 30L, true, "ann", month + "-05 12:00:00");
        dbHelper.insertJournal(2, "dinner", 20L, true, "ann", month + "-06 19:00:00");
        dbHelper.insertJournal(2, "old", 7L, true, "ann", "2000-01-01 10:00:00");

        Cursor summary = dbHelper.getSummary("ann");
        assertEquals(2, summary.getCount());
        assertEquals("Income", first(summary, "AccountType"));
        assertEquals(500, summary.getLong(1));
        assertTrue(summary.moveToNext());
        // Expense is 30 + 20 = 50. The old entry's 7 is outside the period.
        assertEquals(50, summary.getLong(1));
        assertEquals("50", first(dbHelper.getIncomeExpense("Expense", "ann"), "Amount"));

        Cursor daily = dbHelper.getDailyIncomeExpense("Expense", "ann", month + "-05");
        assertEquals(1, daily.getCount());
        // Daily rows are limited to the given date and name each row as "account [particulars]".
        assertEquals("Food [lunch]", first(daily, "AccountName"));
        assertEquals(month + "-05", daily.getString(daily.getColumnIndex("EntryDate")));

        // The ledger takes the account id and year as text and does find the year-2000 entry.
        assertEquals("old", first(dbHelper.getLedger("2", "2000", "ann"), "Particulars"));
        Cursor budget = dbHelper.getBudget("2", month.substring(0, 4), "ann");
        // The year's two expense entries come back with the later one, dinner, first.
        assertEquals(2, budget.getCount());
        assertEquals("dinner", first(budget, "Particulars"));
    }

    @Test
    public void keepsYearlyBudgets() {
        dbHelper.insertAccounts("Expense", "Food", 0L, true, "ann");
        // A missing budget reads as id 0, not as an error.
        assertEquals(0, dbHelper.getBudgetID(1L, 2024, "ann"));
        // The arguments are account, year, twelve monthly amounts (10, 20, then zeros), a total of
        // 30, active and user.
        assertTrue(dbHelper.insertBudget(1L, 2024, 10L, 20L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 30L, true, "ann"));
        long id = dbHelper.getBudgetID(1L, 2024, "ann");
        assertTrue(id > 0);
        assertEquals("20", first(dbHelper.getBudgetDetails(1L, 2024, "ann"), "February"));

        assertTrue(dbHelper.updateBudget(id, 1L, 2024, 10L, 25L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 35L, true, "ann"));
        Cursor details = dbHelper.getBudgetDetails(1L, 2024, "ann");
        // Updating rewrites the existing row instead of adding a second one.
        assertEquals(1, details.getCount());
        assertEquals("25", first(details, "February"));
    }

    @Test
    public void keepsMonthlyBudgetsAndVariance() {
        dbHelper.insertAccounts("Income", "Salary", 0L, true, "ann");
        dbHelper.insertAccounts("Expense", "Food", 0L, true, "ann");
        // Monthly inserts fill the named month's column of one yearly row, so March and April
        // share one row.
        assertTrue(dbHelper.insertBudgetMonthly(1L, 2024, "March", true, "ann", "500"));
        assertTrue(dbHelper.insertBudgetMonthly(1L, 2024, "April", true, "ann", "100"));
        dbHelper.insertBudgetMonthly(2L, 2024, "March", true, "ann", "500");
        dbHelper.insertJournal(1, "pay", 650L, true, "ann", "2024-03-10");
        dbHelper.insertJournal(2, "food", 650L, true, "ann", "2024-03-11");

        Cursor details = dbHelper.getBudgetDetails(1L, 2024, "ann");
        assertEquals(1, details.getCount());
        assertEquals("500", first(details, "March"));
        assertEquals("100", details.getString(details.getColumnIndex("April")));
        assertEquals("500", first(dbHelper.getBudgetAccountsList("ann", "Income", 2024, "March"), "Amount"));
        // A year with no budget gives an amount of "0" rather than no row.
        assertEquals("0", first(dbHelper.getBudgetAccountsList("ann", "Income", 2025, "March"), "Amount"));

        // The Budget row comes first with a total of 500 + 100 = 600. The next row holds the
        // actual entries, 650 in March.
        Cursor variance = dbHelper.getBudgetVariance("1", "2024", "ann");
        assertEquals("Budget", first(variance, "Type"));
        assertEquals(600, variance.getLong(variance.getColumnIndex("Total")));
        assertTrue(variance.moveToNext());
        assertEquals(650, variance.getLong(variance.getColumnIndex("March")));

        // For Income the variance is actual minus budget, 650 - 500 = 150. For Expense it is
        // budget minus actual, 500 - 650 = -150.
        assertEquals("150", first(dbHelper.getBudgetVarianceByMonth("Income", "2024", "ann", "March"), "Variance"));
        assertEquals("-150", first(dbHelper.getBudgetVarianceByMonth("Expense", "2024", "ann", "March"), "Variance"));
    }

    @Test
    public void refusesAnUnknownMonth() {
        dbHelper.insertAccounts("Income", "Salary", 0L, true, "ann");
        // Month names must match exactly, so "march" is refused and no budget row is created.
        assertFalse(dbHelper.insertBudgetMonthly(1L, 2024, "march", true, "ann", "500"));
        assertEquals(0, dbHelper.getBudgetID(1L, 2024, "ann"));
        // An unknown month gives null from getBudgetVarianceByMonth, while getBudgetAccountsList
        // throws IllegalArgumentException.
        assertNull(dbHelper.getBudgetVarianceByMonth("Income", "2024", "ann", "Smarch"));
        try {
            dbHelper.getBudgetAccountsList("ann", "Income", 2024, "Smarch");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void readsCurrencies() {
        assertEquals("$", dbHelper.GetCurrencySymbol(1));
        assertEquals("EUR", dbHelper.GetCurrencyCurrency(2));
    }

    @Test
    public void readsTheMenuTree() {
        // Deactivating sub row 2 leaves Menu 1 with one active sub row, and both getMenu1 and
        // getMenuSubCursor leave it out.
        dbHelper.Excute("UPDATE Menu_Sub SET IsActive=0 WHERE Sub_ID=2");
        ArrayList<GroupInfo> groups = dbHelper.getMenu1();
        assertEquals(2, groups.size());
        assertEquals("Menu 1", groups.get(0).getValue());
        assertEquals("[Menu 1.1]", groups.get(0).getSubRows().toString());
        assertEquals("[Menu 2.1, Menu 2.2]", groups.get(1).getSubRows().toString());
        assertEquals(2, dbHelper.getMenuCursor().getCount());
        assertEquals("Menu 1.1", first(dbHelper.getMenuSubCursor("1"), "Sub_Name"));
        assertEquals(1, dbHelper.getMenuSubCursor("1").getCount());
    }
}
