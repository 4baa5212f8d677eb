package app.profile2;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;

import debug.Logger;

public class CloudSnapshotStore {


    private SnapshotsClient client;
    private ArrayList<ProfileLoadListener> listeners;
    private void notifyListeners(Boolean b, PlayerProfile p){
        //оповестить всех подписчиков об итогах загрузки файла
        for (ProfileLoadListener listener:this.listeners
             ) {
            listener.onProfileLoaded(b,p);
        }
    }
    public void addListener(ProfileLoadListener listener){
        listeners.add(listener);
    }

    /**
     * Reports through listeners, not a return value. With a null client no listener is called at
     * all.
     */
    public void loadSnapshot(String file){
        //missing play game services
        if(client==null){
            return;
        }
        // true creates the snapshot when it does not exist yet.
        client.open(file, true, 3).continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>,
                byte[]>() {
            @Override
            public byte[] then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                // the snapshot could not be opened: listeners get a blank profile with false
                if (!task.isSuccessful()) {
                    notifyListeners(false, new PlayerProfile());
                    return null;
                }
                Snapshot snapshot = task.getResult().getData();
                if(task.getResult().isConflict()){
                    Logger.log("jk18","Обнаружен конфликт");
                    // Of the two versions, the one with the later modification time wins. On equal
                    // times the data snapshot is kept.
                    Snapshot cspanshot = task.getResult().getConflict().getConflictingSnapshot();
                    //выбрать снапшот с последним обновлением
                    if(snapshot.getMetadata().getLastModifiedTimestamp()<cspanshot.getMetadata().getLastModifiedTimestamp()){
                        snapshot= cspanshot;
                    }
                }
                // On a read failure, listeners still get this blank profile, together with false.
                PlayerProfile pp=new PlayerProfile();
                try {
                    byte[] data = snapshot.getSnapshotContents().readFully();
                    //пытаемся восстановить профиль из полученных данных
                    pp.parseBytes(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    //оповестить подписчиков, что загрузка не удалась
                    notifyListeners(false,pp);
                    return null;
                } finally {
                    // only read: close it unchanged so that it can be opened again
                    client.discardAndClose(snapshot);
                }
                //оповестить слушателей, что загрузка завершена
                notifyListeners(true,pp);

                return null;
            }
        });
    }

    public CloudSnapshotStore(SnapshotsClient client) {
        listeners=new ArrayList<>();
        this.client=client;
    }

    public void setClient(SnapshotsClient client) {
        this.client = client;
    }

}
