/*
 * Finds, by id, the workbench actions that plug-in menus contribute to a DebuggerView and keeps
 * them in a map keyed by id. collectActions must run before getAction or disableStopAction,
 * because actionMap stays null until then. Later calls to collectActions return at once and keep
 * the first map. After collecting, the stop action starts disabled.
 */
package unnamed;

import com.selnelor.debugger.views.DebuggerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.internal.PluginActionContributionItem;

public class DebugMenuActions {

    /**
     * Every id that collectActions searches for, filled once in a fixed order by the static block
     * below.
     */
    public static final List<String> ACTION_IDS = new ArrayList<String>();

    public static final String SAVE_FILE_ACTION = "com.selnelor.debugger.actions.SaveFileAction"; //$NON-NLS-1$

    public static final String OPEN_FILE_ACTION = "com.selnelor.debugger.actions.OpenFileAction"; //$NON-NLS-1$

    public static final String EXIT_ACTION = "com.selnelor.debugger.actions.ExitAction"; //$NON-NLS-1$

    public static final String DIALOG_SETTING_ACTION = "com.selnelor.debugger.actions.DialogSettingAction"; //$NON-NLS-1$

    public static final String CLEAR_ACTION = "com.selnelor.debugger.actions.ClearAction"; //$NON-NLS-1$

    public static final String STOP_DEBUG_ACTION = "com.selnelor.debugger.actions.StopDebugAction"; //$NON-NLS-1$

    public static final String START_DEBUG_ACTION = "com.selnelor.debugger.actions.StartDebugAction"; //$NON-NLS-1$

    public static final String HELP_ACTION = "com.selnelor.debugger.actions.HelpAction"; //$NON-NLS-1$
    static {
        ACTION_IDS.add(SAVE_FILE_ACTION);
        ACTION_IDS.add(OPEN_FILE_ACTION);
        ACTION_IDS.add(EXIT_ACTION);
        ACTION_IDS.add(DIALOG_SETTING_ACTION);
        ACTION_IDS.add(CLEAR_ACTION);
        ACTION_IDS.add(STOP_DEBUG_ACTION);
        ACTION_IDS.add(START_DEBUG_ACTION);
        ACTION_IDS.add(HELP_ACTION);

    }

    private DebuggerView view = null;
    private Map<String, IAction> actionMap = null;

    public DebugMenuActions(DebuggerView view) {
        this.view = view;
    }

    @SuppressWarnings("restriction")
    public void collectActions() {
        // Runs once per instance; actions added to the menu after the first call are not picked
        // up.
        if (actionMap != null) {
            return;
        }
        actionMap = new HashMap<String, IAction>();
        IContributionItem[] items = view.getViewSite().getActionBars()
                .getMenuManager().getItems();
        if (items != null && items.length > 0) {
            for (IContributionItem item : items) {
                // Only top-level entries that are submenus are searched; items placed directly in
                // the view menu are not matched.
                if (item instanceof MenuManager) {
                    for (int i = 0; i < ACTION_IDS.size(); i++) {
                        String currentId = ACTION_IDS.get(i);
                        // An id already found in an earlier submenu is kept, so for a duplicated
                        // id the first submenu in menu order wins.
                        if (actionMap.get(currentId) != null) {
                            continue;
                        }
                        MenuManager mm = (MenuManager) item;
                        IContributionItem contributionItem = mm.find(currentId);
                        if (contributionItem != null
                                && contributionItem instanceof PluginActionContributionItem) {
                            PluginActionContributionItem pluginActionContributionItem = (PluginActionContributionItem) contributionItem;
                            IAction action = pluginActionContributionItem
                                    .getAction();
                            actionMap.put(currentId, action);
                        }
                    }
                }
            }
        }

        disableStopAction();

    }

    public void disableStopAction() {
        IAction stop = actionMap.get(STOP_DEBUG_ACTION);
        // Does nothing when the stop action was not found in any submenu.
        if (stop != null) {
            stop.setEnabled(false);
        }
    }

    public IAction getAction(String actionId) {
        return actionMap.get(actionId);
    }

}
